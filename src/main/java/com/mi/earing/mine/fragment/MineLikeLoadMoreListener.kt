/*
 * Handles the load-more gesture for MineLikeFragment. When the fragment's isLoadingMore flag is
 * set, it advances page by one and loads it for tempTid; otherwise it only stops both refresh
 * animations.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class MineLikeLoadMoreListener(private val fragment: MineLikeFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (fragment.isLoadingMore){
            fragment.page++
            fragment.loadData(fragment.tempTid, fragment.page)
        } else {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
        }
    }
}
