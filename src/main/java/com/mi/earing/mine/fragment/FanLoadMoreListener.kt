/*
 * Handles a load-more gesture on FanFragment. While isLoadingMore, which mirrors the last page's
 * has_next, is set, it advances page and requests that page of "fans" for tid; otherwise it only
 * ends both indicators.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class FanLoadMoreListener(private val fanFragment: FanFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        if (fanFragment.isLoadingMore) {
            fanFragment.page++
            fanFragment.loadData(fanFragment.page, "fans", fanFragment.tid)
        } else {
            fanFragment.refresh.finishRefresh()
            fanFragment.refresh.finishLoadMore()
        }
    }
}
