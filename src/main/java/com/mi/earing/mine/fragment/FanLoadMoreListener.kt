package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.b_2

internal class FanLoadMoreListener(private val fanFragment: FanFragment) : b_2 {
    override fun a(refreshlayout: h) {
        // isLoadingMore holds the last response's has_next, and when it is false no further page
        // is requested.
        if (fanFragment.isLoadingMore) {
            fanFragment.page++
            fanFragment.loadData(fanFragment.page, "fans", fanFragment.tid)
        } else {
            fanFragment.refresh.j()
            fanFragment.refresh.d()
        }
    }
}
