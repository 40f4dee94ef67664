/*
 * Handles pull-to-refresh for MineLikeFragment by resetting page to 1, emptying list and reloading
 * for tempTid.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class MineLikeRefreshListener(private val fragment: MineLikeFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 1
        fragment.list.clear()
        fragment.loadData(fragment.tempTid, fragment.page)
        // After this, load-more only advances again once isLoadingMore becomes true.
        fragment.isLoadingMore = false
    }
}
