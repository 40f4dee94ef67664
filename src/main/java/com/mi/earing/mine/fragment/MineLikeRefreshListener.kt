package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.d_2

internal class MineLikeRefreshListener(private val fragment: MineLikeFragment) : d_2 {
    override fun b(refreshLayout: h) {
        // Restarts from page 1 with an empty list, then clears isLoadingMore.
        fragment.page = 1
        fragment.list.clear()
        fragment.reloadData(fragment.tempTid, fragment.page)
        fragment.isLoadingMore = false
    }
}
