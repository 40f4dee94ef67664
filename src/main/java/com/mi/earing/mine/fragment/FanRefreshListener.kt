package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.d_2

internal class FanRefreshListener(private val fanFragment: FanFragment) : d_2 {
    override fun b(refreshlayout: h) {
        // Restarts paging from page 1 with an emptied list before loading.
        fanFragment.page = 1
        fanFragment.list.clear()
        fanFragment.loadData(fanFragment.page, "fans", fanFragment.tid)
        fanFragment.isLoadingMore = false
    }
}
