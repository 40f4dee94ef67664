package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class MineLikeLoadMoreListener(private val fragment: MineLikeFragment) : b_2 {
    override fun a(refreshLayout: h) {
        // Fetches the next page only while isLoadingMore is set; a refresh clears it.
        if (fragment.isLoadingMore){
            fragment.page++
            fragment.reloadData(fragment.tempTid, fragment.page)
        } else {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
        }
    }
}
