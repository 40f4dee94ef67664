/*
 * Shows one uploader rank tab taken from its "tab" argument: a recycler view with three item
 * delegates, a status layout for loading and retry, and a refresh layout that only loads more. The
 * first onLazyInitView shows loading and asks the view model for page nextPage; retry does the
 * same, and load more goes to RankUploaderRefreshListener. Answers arrive in the LiveData of the
 * tab's rtype, observed by UploaderListObserver. The paging fields are internal so the listener
 * and observer, handed this fragment, can reach them.
 */
package com.mi.earing.rank

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.data.Ranktype
import com.mi.earing.rank.delegate.RankHeaderTitleDelegate
import com.mi.earing.rank.delegate.UploaderItemDelegate
import com.mi.earing.rank.delegate.UploaderTopThreeDelegate
import com.mi.earing.rank.viewmodel.RankViewModel
import com.mi.earing.ui.fragment.BaseFragment

/**
 * A ranked uploader list (hot by fans, new by the day they joined): the top three in one row, a
 * header, then the rest, a page at a time (UploaderListObserver). Like RankAudiosListFragment,
 * nextPage only moves on while the server reports has_next.
 */
class RankUploaderListFragment : BaseFragment() {

    companion object {
        const val TAG = "RankUploaderListFragment"
    }

    private lateinit var viewModel: RankViewModel
    internal lateinit var statusLayout: MultipleStatusLayout
    internal lateinit var refreshLayout: RefreshLayout
    internal val adapter = DelegateListAdapter<Any>()
    /**
     * nextPage is the page refreshData asks for; it starts at 1 and is set to 1 again on the first
     * load, while lastPage starts at 0.
     */
    internal var lastPage = 0
    internal var nextPage = 1
    private var isFirstLoad = true
    private lateinit var tab: RankTab

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState = FloatPlayConfigState.CAN_SHOW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rank_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a tab argument an empty RankTab is used, whose rtype "" matches neither uploader
        // list, so onLazyInitView observes nothing.
        tab = arguments?.getParcelable("tab") ?: RankTab()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The delegates are added in this order: the top three row, the header title, then the
        // single uploader rows.
        adapter.delegates.addDelegate(UploaderTopThreeDelegate(context!!, tab.rtype))
        adapter.delegates.addDelegate(RankHeaderTitleDelegate(context!!, tab.name))
        adapter.delegates.addDelegate(UploaderItemDelegate(context!!, tab.rtype))
        recyclerView.adapter = adapter

        statusLayout = view.findViewById(R.id.status_layout)
        // A retry shows loading again and asks for the same nextPage.
        statusLayout.setOnRetryClickListener {
            statusLayout.showLoading()
            refreshData()
        }
        refreshLayout = view.findViewById(R.id.refresh_layout)
        refreshLayout.setEnableLoadMore(true)
        // Pull to refresh is off and only load more is on.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(RankUploaderRefreshListener(this))
        viewModel = ViewModelProviders.of(this).get(RankViewModel::class.java)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The flag makes only the first lazy init request data; later calls skip the request.
        if (isFirstLoad) {
            isFirstLoad = false
            nextPage = 1
            statusLayout.showLoading()
            refreshData()
        }
        // Only the hot and new uploader rtypes have a LiveData here; any other rtype observes
        // nothing.
        if (tab.rtype == Ranktype.HOT_UPLOADERS.value) {
            viewModel.hotUploadersLiveData().observe(this, UploaderListObserver(this))
        } else if (tab.rtype == Ranktype.NEW_UPLOADERS.value) {
            viewModel.newUploadersLiveData().observe(this, UploaderListObserver(this))
        }
    }

    internal fun refreshData() {
        // Nothing is returned; the answer arrives in the LiveData that matches tab.rtype.
        viewModel.requestRankUploaders(tab.rtype, nextPage)
    }
}
