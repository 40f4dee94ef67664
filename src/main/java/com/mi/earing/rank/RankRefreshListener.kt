/*
 * Forwards each load-more event to RankAudiosListFragment.refreshData, which requests the page
 * held in nextPage.
 */
package com.mi.earing.rank

internal class RankRefreshListener(val fragment: RankAudiosListFragment) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        fragment.refreshData()
    }
}
