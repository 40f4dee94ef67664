/*
 * Restarts MineFocusFragment's list on pull-to-refresh. Page returns to 1, the rows are cleared,
 * page 1 of "follows" is requested for tid, isLoadingMore is cleared and the delegate is updated.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class MineFocusRefreshListener(private val focusFragment: MineFocusFragment) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {
        focusFragment.page = 1
        focusFragment.list.clear()
        focusFragment.loadData(focusFragment.page, "follows", focusFragment.tid)
        focusFragment.isLoadingMore = false
        // delegate.setData receives page 1 here, the same value passed to loadData.
        focusFragment.delegate.setData(focusFragment.page)
    }
}
