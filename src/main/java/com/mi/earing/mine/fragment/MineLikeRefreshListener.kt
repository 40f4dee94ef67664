package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class MineLikeRefreshListener(private val fragment: MineLikeFragment) : d_2 {
    override fun b(refreshLayout: h) {
        // Restarts from page 1 with an empty list, then clears isLoadingMore.
        fragment.page = 1
        fragment.list.clear()
        fragment.reloadData(fragment.tempTid, fragment.page)
        fragment.isLoadingMore = false
    }
}
