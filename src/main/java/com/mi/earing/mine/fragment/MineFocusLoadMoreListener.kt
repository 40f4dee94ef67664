package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.b_2

internal class MineFocusLoadMoreListener(private val focusFragment: MineFocusFragment) : b_2 {
    override fun a(refreshlayout: h) {
        if (focusFragment.isLoadingMore) {
            focusFragment.page++
            focusFragment.loadData(focusFragment.page, "follows", focusFragment.tid)
        } else {
            focusFragment.refresh.j()
            focusFragment.refresh.d()
        }
        // Runs on both branches, so delegate.a gets the incremented page, or the unchanged one
        // when there is no next page.
        focusFragment.delegate.a(focusFragment.page)
    }
}
