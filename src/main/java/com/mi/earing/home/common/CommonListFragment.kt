/*
 * Base fragment for a refreshable list that is fed by SceneViewModel and keyed by an id from the
 * arguments and a list type chosen by the subclass. onCreate reads the arguments and gets the view
 * model before onViewCreated runs; onViewCreated then wires the recycler view, the status and
 * refresh layouts, subscribes the observers and may send the first request. First-page results go
 * to RecommendDataObserver, which replaces the whole list, and further pages go to
 * MoreDataObserver, which appends to it. Pull and load-more gestures call requestData and
 * requestMoreData through RefreshListener.
 */
package com.mi.earing.home.common

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.log.Logger
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyEventM
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.recommend.viewmodel.SceneViewModel
import com.mi.earing.ui.fragment.BaseFragment

abstract class CommonListFragment : BaseFragment() {

    /**
     * Set from the "id" argument and defaults to "0" when it is missing; together with
     * getListType() it selects which live data and requests belong to this fragment.
     */
    var mId: String = ""
    var mName: String = ""
    /**
     * When true, the first request waits for onLazyInitView instead of being sent from
     * onViewCreated; the two checks are exclusive, so only one path fires it.
     */
    var idLazyInit: Boolean = false
    private lateinit var mStatusLayout: MultipleStatusLayout
    private lateinit var mRefreshLayout: RefreshLayout

    lateinit var mRecyclerView: RecyclerView
    /**
     * The same adapter instance is changed by both observers and by FragmentNotifyListener.
     */
    val mAdapter: BaseDelegateAdapter<Any> = BaseDelegateAdapter()
    var notifyListener: RecommendLineDelegate.NotifyListener = FragmentNotifyListener(this)

    /**
     * Second key, after mId, for the view model's live data and requests.
     */
    abstract fun getListType(): String

    protected lateinit var mViewModel: SceneViewModel

    /**
     * Called from onCreate before mViewModel exists, so overrides must not use the view model.
     */
    open fun handleArguments(args: Bundle?) {
        mId = args?.getString("id") ?: "0"
        mName = args?.getString("name") ?: ""
        Logger.log("CommonListFragment", "handleArguments() : mId =$mId mName =$mName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        mRecyclerView.itemAnimator = HomeItemAnimator()
        val animator = FadeItemAnimator()
        mRecyclerView.itemAnimator = animator
        mRecyclerView.adapter = mAdapter

        mStatusLayout = view.findViewById(R.id.status_layout)
        // Retry goes back to the loading state, and RecommendDataObserver then shows either the
        // content or the error page.
        mStatusLayout.setOnRetryClickListener({
            mStatusLayout.showLoading()
            requestData()
        })
        // Stays in the loading state until the first RecommendDataObserver emission calls
        // showContent.
        mStatusLayout.showLoading()

        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        mRefreshLayout.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setOnRefreshLoadMoreListener(RefreshListener(this))
        mRefreshLayout.setRefreshHeader(RefreshHeader(this, context))

        // Needs mViewModel from onCreate and mId from handleArguments, and subscribes before
        // requestData so that the answer is observed.
        subscribeUI()
        if (!idLazyInit) {
            requestData()
        }
    }

    /**
     * Observers are bound to the fragment, which outlives its view, so removing them first keeps a
     * second onViewCreated from stacking a duplicate observer on the same live data.
     */
    private fun subscribeUI() {
        val sceneFlashLiveData = mViewModel.getSceneFlashLiveData(mId, getListType())
        sceneFlashLiveData.removeObservers(this)
        sceneFlashLiveData.observe(this, RecommendDataObserver(this))
        val sceneMoreLiveDate = mViewModel.getSceneMoreLiveDate(mId, getListType())
        sceneMoreLiveDate.removeObservers(this)
        sceneMoreLiveDate.observe(this, MoreDataObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArguments(arguments)
        mViewModel = ViewModelProviders.of(this).get(SceneViewModel::class.java)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (idLazyInit) {
            requestData()
        }
    }

    /**
     * The answer arrives on the flash live data and is handled by RecommendDataObserver.
     */
    open fun requestData() {
        mViewModel.requestFlashSceneData(mId, getListType())
    }

    /**
     * The answer arrives on the more live data and is appended by MoreDataObserver.
     */
    open fun requestMoreData() {
        mViewModel.requestMoreSceneData(mId, getListType())
    }

    // Lets subclasses put header items ahead of the loaded contents.
    open fun addHeadData(mutableList: MutableList<Any>, it: HomePlayResp) {
    }

    override fun onDestroyView() {
        EventPoster.post(EmptyEventM())
        super.onDestroyView()
        val loadTipView = getLoadTipView()
        loadTipView?.setRetryListener(null)
    }

    companion object {
        // Access to the private layouts for the observers and listeners declared outside this class.
        fun getRefreshLayout(fragment: CommonListFragment): RefreshLayout {
            return fragment.mRefreshLayout
        }

        fun getStatusLayout(fragment: CommonListFragment): MultipleStatusLayout {
            return fragment.mStatusLayout
        }
    }

}
