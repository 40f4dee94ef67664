/*
 * Shows a paged list of followed users in a refreshable RecyclerView, either for the signed-in
 * account or for another user whose id arrives in the "tid" argument. initRefreshView binds the
 * views, builds the view model and a delegate adapter, resolves tid and sets the title. It then
 * requests page 1 and wires the refresh, load-more and retry listeners. Each request goes through
 * loadData, whose subscription passes the response or error to action objects that hold this
 * fragment. initValue pushes list into the adapter and shows content, and an RxBus event triggers
 * a reload for the current tid.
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
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.data.models.IData
import com.mi.earing.event.IntHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineFollowDetail
import com.mi.earing.mine.delegate.MineFocusDelegate
import com.mi.earing.ui.fragment.BaseRefreshListFragment
import com.mi.earing.ui.widget.TitleBarLayout

class MineFocusFragment : BaseRefreshListFragment() {

    var isLoadingMore = false

    /**
     * Starts at 1 and reaches the delegate once, at setup; loadData takes its page as a parameter
     * instead of reading this field.
     */
    var page = 1

    var list: ArrayList<MineFollowDetail> = arrayListOf()

    var newList: ArrayList<MineFollowDetail> = arrayListOf()

    var tid = ""

    private var tempTid: String? = ""

    lateinit var title: TitleBarLayout
    lateinit var status: MultipleStatusLayout
    lateinit var refresh: RefreshLayout
    lateinit var recycler: RecyclerView

    lateinit var mAdapter: BaseDelegateAdapter<IData>
    private lateinit var mineViewModel: MineViewModule

    companion object {
        private const val TAG = "MineFocusFragment"
    }

    val delegate by lazy { MineFocusDelegate(requireContext()) }

    // Falls back to "UID" when no account info is available
    fun checkUser(): String = if (StringUtils.contains(accountManager.getAccountInfo().toString(), "null")) {
        "UID"
    } else {
        // The !! relies on getAccountInfo returning non-null whenever its string form lacks
        // "null".
        accountManager.getAccountInfo()!!.userId.toString()
    }

    fun getBundleData(args: Bundle?) {
        // Becomes null when there are no arguments or no "tid" key.
        tempTid = args?.getString("tid")
    }

    override fun initRefreshView(view: View) {
        title = view.findViewById<View>(R.id.focus_title) as TitleBarLayout
        status = view.findViewById<View>(R.id.status_layout_focus) as MultipleStatusLayout
        refresh = view.findViewById<View>(R.id.refresh_focus) as RefreshLayout
        recycler = view.findViewById<View>(R.id.recycler_focus) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(view.context)

        mineViewModel =
            MineViewModule(
                view.context
            )

        // The delegate gets the user id before the adapter is attached, so rows can be rendered
        // against it.
        delegate.setId(checkUser())
        mAdapter = BaseDelegateAdapter()
        mAdapter.delegates.addDelegate(delegate)
        recycler.adapter = mAdapter

        getBundleData(arguments)

        delegate.setData(page)

        // When the argument is null or empty, tid keeps its current value, which is initially
        // empty.
        if (!tempTid.isNullOrEmpty()) {
            tid = tempTid!!
        }

        title.setLeftAction { goBack() }

        // Both branches load page 1 and wire the listeners; only the title differs. An empty tid,
        // or one equal to the current user's id, takes the own-list title.
        if (!TextUtils.isEmpty(tid) && !TextUtils.equals(accountManager.getAccountInfo()?.userId, tid)) {
            title.setTitleText(getString(R.string.his_focus_title))
            loadData(1, "follows", tid)
            initClick()
        } else {
            title.setTitleText(getString(R.string.mine_focus_title))
            loadData(1, "follows", tid)
            initClick()
        }
    }

    fun initClick() {
        // The listeners hold this fragment, so they can call back into its fields and loadData.
        refresh.setOnRefreshListener(MineFocusRefreshListener(this))
        refresh.setOnLoadMoreListener(MineFocusLoadMoreListener(this))
        status.setOnRetryClickListener {
            loadData(1, "follows", tid)
        }
    }

    /**
     * The page and tid parameters shadow the fields of the same names, and this method updates
     * neither field.
     */
    fun loadData(page: Int, t: String, tid: String) {
        mineViewModel.getFollowList2(page, t, tid)
            .compose(io())
            .subscribe(MineFocusListResponseAction(this, page), MineFocusErrorAction(this))
    }

    fun initValue() {
        // Replaces all adapter rows with the current list rather than appending to them.
        mAdapter.replaceAll(list)
        status.showContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            R.layout.mine_focus,
            container,
            false
        )

    @Subscribe
    fun notifyUpdateData(event: IntHolder) {
        // The event's value is passed as the page number, and the list reloads for the current tid.
        loadData(event.value, "follows", tid)
    }
}
