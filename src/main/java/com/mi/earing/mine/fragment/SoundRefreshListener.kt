/*
 * Pull-to-refresh handler for MineSoundFragment. It resets page to 1, empties the accumulated
 * list, clears the more-pages flag and loads page 1 for tid.
 */
package com.mi.earing.mine.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class SoundRefreshListener(private val fragment: MineSoundFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 1
        fragment.list.clear()
        fragment.isLoadingMore = false
        fragment.loadData(fragment.page, fragment.tid)
    }
}
