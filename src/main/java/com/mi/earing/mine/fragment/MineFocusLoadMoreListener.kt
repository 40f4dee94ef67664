package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class MineFocusLoadMoreListener(private val focusFragment: MineFocusFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        if (focusFragment.isLoadingMore) {
            focusFragment.page++
            focusFragment.loadData(focusFragment.page, "follows", focusFragment.tid)
        } else {
            focusFragment.refresh.finishRefresh()
            focusFragment.refresh.finishLoadMore()
        }
        // Runs on both branches, so delegate.setData gets the incremented page, or the unchanged one
        // when there is no next page.
        focusFragment.delegate.setData(focusFragment.page)
    }
}
