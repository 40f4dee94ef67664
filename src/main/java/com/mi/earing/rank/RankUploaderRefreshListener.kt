/*
 * Forwards each load-more event from the refresh layout to RankUploaderListFragment.refreshData.
 */
package com.mi.earing.rank

internal class RankUploaderRefreshListener(val fragment: RankUploaderListFragment) :
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        fragment.refreshData()
    }
}
