/*
 * Load-more handler for MineSoundFragment. While isLoadingMore reports another page, it advances
 * page and requests that page. Otherwise it finishes both the refresh and load-more indicators.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class SoundLoadMoreListener(private val fragment: MineSoundFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (fragment.isLoadingMore) {
            fragment.page += 1
            fragment.loadData(fragment.page, fragment.tid)
        } else {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
        }
    }
}
