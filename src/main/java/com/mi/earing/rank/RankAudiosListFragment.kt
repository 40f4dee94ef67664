/*
 * Shows one paged ranking list of audios in a RecyclerView, chosen by the rank type of the tab
 * passed in its arguments. onViewCreated builds the list, the swipe helper, the adapter delegate
 * and the retry and load-more hooks. onLazyInitView then loads page 1 once and subscribes to the
 * view model. Each request sends nextPage to RankViewModel. RankAudiosObserver writes the reply
 * back into adapter, lastPage and nextPage, which is why those fields are internal. Load-more
 * events reach refreshData through RankRefreshListener, so later pages use the same request path.
 */
package com.mi.earing.rank

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.data.Ranktype
import com.mi.earing.rank.delegate.AudiosRankItemDelegate
import com.mi.earing.rank.viewmodel.RankViewModel
import com.mi.earing.ui.fragment.BaseFragment

class RankAudiosListFragment : BaseFragment() {

    companion object {
        private const val TAG = "RankAudiosListFragment"
    }

    private lateinit var viewModel: RankViewModel

    internal lateinit var statusLayout: MultipleStatusLayout
    internal lateinit var refreshLayout: RefreshLayout
    /**
     * Shared with RankAudiosObserver, which clears it on a page 1 reply and appends the contents
     * of later pages.
     */
    internal val adapter = BaseDelegateAdapter<Any>()
    /**
     * Page number of the last reply shown in the list. 0 means nothing has been shown yet, and the
     * observer ignores any reply whose page equals this value.
     */
    internal var lastPage = 0
    /**
     * Page sent with the next request. It starts at 1 and the observer sets it to page + 1 while
     * replies report has_next.
     */
    internal var nextPage = 1

    //view
    private lateinit var recyclerView: RecyclerView

    /**
     * Keeps page 1 from being requested again if onLazyInitView runs more than once.
     */
    private var isFirstLoad = true
    private lateinit var tab: RankTab


    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        return FloatPlayConfigState.CAN_SHOW
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rank_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a default RankTab when no tab argument was passed, so tab is set before
        // subscribeUI and the delegate read its rtype.
        tab = arguments?.getParcelable("tab") ?: RankTab()

        recyclerView = view.findViewById(R.id.recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Paging slop needs a longer drag before a touch counts as a scroll.
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)

        //add左滑右滑
        val callback = RankItemTouchCallback(this, context)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(recyclerView)

        //入场动画
        val itemAnimator = FadeItemAnimator()
        recyclerView.itemAnimator = itemAnimator

        val promptStr: String = getString(R.string.rank_prompt_day)

        adapter.delegates.let {
            // Only one delegate is registered, built with the tab's rtype, so every row goes
            // through AudiosRankItemDelegate.
            it.addDelegate(
                AudiosRankItemDelegate(
                    context,
                    tab.rtype
                )
            )
        }

        recyclerView.adapter = adapter

        statusLayout = view.findViewById(R.id.status_layout)
        // Retry shows the loading state and repeats the request for the current nextPage rather
        // than going back to page 1.
        val retryListener: (View) -> Unit = {
            statusLayout.showLoading()
            requestData()
        }
        statusLayout.setOnRetryClickListener(retryListener)

        refreshLayout = view.findViewById(R.id.refresh_layout)
        refreshLayout.setEnableLoadMore(true)
        // Only load-more is enabled. Pull-to-refresh stays off, so the list is reset only when a
        // page 1 reply arrives.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(RankRefreshListener(this))

        // Scoped to this fragment, so each tab's fragment gets its own RankViewModel.
        viewModel = ViewModelProviders.of(this).get(RankViewModel::class.java)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (isFirstLoad) {
            isFirstLoad = false

            nextPage = 1
            statusLayout.showLoading()
            requestData()
        }

        // Runs on every call to onLazyInitView, outside the first-load check, and after the first
        // request has already been sent.
        subscribeUI()
    }

    internal fun refreshData() {
        requestData()
    }

    private fun requestData() {
        // The reply does not come back here. It arrives through the LiveData observed in
        // subscribeUI.
        viewModel.requestRankAudios(tab.rtype, nextPage)
    }

    private fun subscribeUI() {
        // Only HOT_AUDIOS and NEW_AUDIOS have a LiveData here. For any other rtype nothing is
        // observed, so the loading state set in onLazyInitView stays on screen.
        if (tab.rtype == Ranktype.HOT_AUDIOS.value) {
            viewModel.hotAudiosLiveData().observe(this, RankAudiosObserver(this))
        } else if (tab.rtype == Ranktype.NEW_AUDIOS.value) {
            viewModel.newAudiosLiveData().observe(this, RankAudiosObserver(this))
        }
    }

}
