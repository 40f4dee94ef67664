/*
 * Shows a paged list of fans, either the logged-in user's own fans or those of the user whose id
 * arrives as the "tid" argument. initRefreshView binds the views, builds the adapter around
 * MineFanDelegate, resolves tid, sets the title, and then requests page 1. Each request goes
 * through mineViewModel.getFollowList2, and its result or error is handed to FanListResponseAction
 * or FanErrorAction together with this fragment. Bus events can prompt a login or reload a given
 * page. Because the views and the view model are lateinit, initRefreshView must run before
 * loadData, initClick or initValue.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.data.models.IData
import com.mi.earing.events.NotifyLogin
import com.mi.earing.event.IntHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineFollowDetail
import com.mi.earing.mine.delegate.MineFanDelegate
import com.mi.earing.ui.fragment.BaseRefreshListFragment
import com.mi.earing.ui.widget.TitleBarLayout

@Route(path = "/view/fans")
class FanFragment : BaseRefreshListFragment() {
    /**
     * The mine_fan layout must contain the fan_title, status_layout_fan, refresh_fan and
     * recycler_fan ids that initRefreshView looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fan, container, false)

    }

    var page: Int = 1
    /**
     * The rows that initValue pushes into the adapter.
     */
    var list = ArrayList<MineFollowDetail>()
    private lateinit var mineViewModel: MineViewModule
    var newList = ArrayList<MineFollowDetail>()
    var isLoadingMore = false
    lateinit var status: MultipleStatusLayout
    lateinit var refresh: RefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var mAdapter: BaseDelegateAdapter<IData>
    /**
     * Id of the user whose fans are listed; an empty string means the own list.
     */
    var tid = ""
    private var tempTid: String? = ""
    lateinit var title: TitleBarLayout
    override fun initRefreshView(view: View) {
        title = view.findViewById<View>(R.id.fan_title) as TitleBarLayout
        status = view.findViewById<View>(R.id.status_layout_fan) as MultipleStatusLayout
        refresh = view.findViewById<View>(R.id.refresh_fan) as RefreshLayout
        recycler = view.findViewById<View>(R.id.recycler_fan) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(view.context)
        // Created before loadData below, which dereferences this lateinit.
        mineViewModel = MineViewModule(view.context)
        // The delegate receives the current user id, or "UID" when no account info exists.
        val delegate = MineFanDelegate(requireContext(), checkUser())
        mAdapter = BaseDelegateAdapter()
        mAdapter.delegates.apply {
            addDelegate(delegate)
        }
        recycler.adapter = mAdapter
        getBundleData(arguments)
        // A non-empty tempTid takes precedence over the tid from the arguments
        if (!tempTid.isNullOrEmpty()) {
            tid = tempTid!!
        }
        title.setLeftAction { goBack() }
        // Another user's tid shows that user's fans, otherwise the own fans are shown
        if (!TextUtils.isEmpty(tid) && !TextUtils.equals(accountManager.getAccountInfo()?.userId, tid)) {
            // For example, tid "42" with logged-in userId "7" gives the other-user title. With no
            // account info, any non-empty tid also lands here.
            title.setTitleText(getString(R.string.his_fan_title))
        } else {
            title.setTitleText(getString(R.string.mine_fan_title))
        }

        loadData(1, "fans", tid)
        initClick()

    }

    @Subscribe
    fun login(event: NotifyLogin) {
        if (!accountManager.userLoggedIn()) {
            // The !! throws if the fragment is no longer attached to an activity.
            accountManager.startLogin(activity!!, null, FanAccountListener(this))
        }
    }


    // Falls back to "UID" when no account info is available
    fun checkUser() = if (StringUtils.equals(accountManager.getAccountInfo().toString(), "null")) {
        "UID"
    } else {
        // The !! cannot fail here, because a null account info turns into the string "null" above.
        accountManager.getAccountInfo()!!.userId.toString()
    }

    fun getBundleData(args: Bundle?) {
        // If the bundle or the key is missing, tid becomes the empty string.
        tid = args?.getString("tid") ?: ""
    }

    fun initClick() {
        refresh.setOnRefreshListener(FanRefreshListener(this))
        refresh.setOnLoadMoreListener(FanLoadMoreListener(this))
        status.setOnRetryClickListener {
            // Retry always restarts from page 1 with the current tid.
            loadData(1, "fans", tid)
        }
    }

    fun loadData(page: Int, t: String, tid: String) {
        // The page is passed both to the request and to the response handler so the handler knows
        // which page arrived; every call in this file passes "fans" as t.
        mineViewModel.getFollowList2(page, t, tid).compose(io()).subscribe(FanListResponseAction(this, page), FanErrorAction(this))
    }

    override fun onResume() {
        super.onResume()
        // Redraws the existing rows when the fragment comes back.
        mAdapter.notifyDataSetChanged()
    }

    fun initValue() {
        // Replaces the whole adapter content with list, then swaps the status layout to its
        // content view.
        mAdapter.replaceAll(list)
        status.showContent()
    }

    @Subscribe
    fun notifyUpdateData(event: IntHolder) {
        // The event's value is used directly as the page number to load.
        loadData(event.value, "fans", tid)
    }

    companion object {
        private const val TAG = "FanFragment"
    }
}
