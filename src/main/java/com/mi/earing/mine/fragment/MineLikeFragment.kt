/*
 * Shows a paged, pull-to-refresh list of liked items for the id passed in the "tid" argument.
 * initRefreshView binds the views, reads the arguments, registers the row and footer delegates,
 * wires the listeners and requests page 1 through loadData. The request's result goes to
 * MineLikeLoadAction and its failure to MineLikeErrorAction, and both receive this fragment. The
 * public page, list, newList, isLoadingMore, refresh and status members are shared state that the
 * listeners and actions read and change. Bus events either re-render the rows (EmptyEventD3) or
 * clear the list and reload from page 1 (NullableBooleanHolder).
 */
package com.mi.earing.mine.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.data.models.IData
import com.mi.earing.event.EmptyEventD3
import com.mi.earing.event.NullableBooleanHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineLikeDetail
import com.mi.earing.mine.bean.MineLikeResp
import com.mi.earing.mine.delegate.MineLikeDelegate
import com.mi.earing.ui.base.click.BottomEmptyDelegate
import com.mi.earing.ui.fragment.BaseRefreshListFragment

class MineLikeFragment : BaseRefreshListFragment() {

    lateinit var status: MultipleStatusLayout
    lateinit var refresh: RefreshLayout
    private lateinit var recyclerView: RecyclerView
    lateinit var mAdapter: DelegateListAdapter<IData>
    /**
     * Pages are numbered from 1, and every full reload sets this back to 1.
     */
    var page = 1
    var list = ArrayList<MineLikeDetail>()
    private lateinit var mineViewModel: MineViewModule
    var newList = ArrayList<MineLikeDetail>()
    var isLoadingMore = false
    lateinit var tvNull: TextView

    private var tid: String? = ""
    /**
     * Non-null copy of tid that every load and the delegate use, so it must be filled before
     * either is used.
     */
    var tempTid = ""

    private var his: String? = ""


    companion object {
        private val TAG = "MineLikeFragment"
    }

    // Returns the signed-in user's id, or "UID" when no account info is available
    private fun checkUser(): String {
        val templateId: String
        // Kotlin turns a null account info into the string "null", so this branch covers a missing
        // account.
        if (StringUtils.equals(accountManager.getAccountInfo().toString(), "null")) {
            templateId = "UID"
        } else {
            templateId = accountManager.getAccountInfo()!!.userId.toString()
        }
        return templateId
    }

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        return FloatPlayConfigState.OTHER
    }

    @Subscribe
    fun notifyAdapter(event: EmptyEventD3) {
        mAdapter.notifyDataSetChanged()
    }

    fun initClick() {
        refresh.setOnRefreshListener(MineLikeRefreshListener(this))
        refresh.setOnLoadMoreListener(MineLikeLoadMoreListener(this))

        // Retry asks again for the current page rather than going back to page 1.
        status.setOnRetryClickListener {
            loadData(tempTid, page)
        }
    }

    fun getBundleData(bundle: Bundle?) {
        // A missing bundle or key leaves tid null, so tempTid keeps its empty default.
        tid = bundle?.getString("tid")
        if (!tid.isNullOrEmpty()) {
            tempTid = tid!!
        }
        his = bundle?.getString("his")
    }

    fun refreshList() {
        // Replaces the adapter's rows with the whole accumulated list, not just the newest page.
        mAdapter.replaceAll(list)
        status.showContent()
    }

    @Subscribe
    fun refreshData(event: NullableBooleanHolder) {
        list.clear()
        // The page counter is reset, so this reloads from page 1.
        page = 1
        loadData(tempTid, page)
    }


    override fun onResume() {
        super.onResume()
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_new_like, container, false)
    }

    fun loadData(tid: String, page: Int) {
        // The page number is passed both to the request and to the success action.
        mineViewModel.getLike2(tid, page).compose(io()).subscribe(MineLikeLoadAction<MineLikeResp>(this, page), MineLikeErrorAction(this))
    }

    override fun initRefreshView(view: View) {
        status = view.findViewById(R.id.status_layout_like) as MultipleStatusLayout
        refresh = view.findViewById(R.id.refresh_like) as RefreshLayout
        recyclerView = view.findViewById(R.id.refresh_rv_like) as RecyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(view.context))
        mineViewModel = MineViewModule(view.getContext())
        mAdapter = DelegateListAdapter()

        // This must run before the delegate is built and before loadData, because both read
        // tempTid.
        getBundleData(arguments)

        // activity!! throws if the fragment is no longer attached when the view is set up.
        val mineLikeDelegate = MineLikeDelegate(requireContext(), tempTid, activity!!, his)
        mAdapter.delegates.addDelegate(mineLikeDelegate as AdapterDelegate<List<IData>>)
        // Liked-item rows are registered first and the bottom footer second, so the adapter can
        // render both kinds of item.
        mAdapter.delegates.addDelegate(BottomEmptyDelegate(requireContext()) as AdapterDelegate<List<IData>>)
        recyclerView.setAdapter(mAdapter)
        tvNull = view.findViewById(R.id.tv_null) as TextView

        initClick()

        // The first load starts before isMine is set on the delegate.
        loadData(tempTid, page)

        // This is skipped when no tid was given. For example, if tempTid is "42" and the signed-in
        // user id is 42, the rows are marked as the user's own. Without account info, checkUser
        // returns "UID", which matches only a tempTid of "UID".
        if (tempTid.isNotEmpty()) {
            mineLikeDelegate.isMine(StringUtils.equals(tempTid, checkUser()), tempTid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
