/*
 * Restarts FanFragment's list on pull-to-refresh: page goes back to 1, the rows are cleared, page
 * 1 of "fans" is requested for tid and isLoadingMore is cleared.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class FanRefreshListener(private val fanFragment: FanFragment) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {
        fanFragment.page = 1
        fanFragment.list.clear()
        fanFragment.loadData(fanFragment.page, "fans", fanFragment.tid)
        fanFragment.isLoadingMore = false
    }
}
