package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.d_2

internal class MineFocusRefreshListener(private val focusFragment: MineFocusFragment) : d_2 {
    override fun b(refreshlayout: h) {
        focusFragment.page = 1
        focusFragment.list.clear()
        focusFragment.loadData(focusFragment.page, "follows", focusFragment.tid)
        focusFragment.isLoadingMore = false
        // delegate.a receives page 1 here, the same value passed to loadData.
        focusFragment.delegate.a(focusFragment.page)
    }
}
