package com.mi.earing.home.common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Forwards the refresh layout callbacks: onRefresh replaces the list through requestData, and onLoadMore appends
 * through requestMoreData.
 */
class RefreshListener : OnRefreshLoadMoreListener {
    private val fragment: CommonListFragment

    constructor(fragment: CommonListFragment) {
        this.fragment = fragment
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.requestMoreData()
    }
}
