package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.b_2

internal class SoundLoadMoreListener(private val fragment: MineSoundFragment) : b_2 {
    override fun a(refreshLayout: h) {
        // isLoadingMore holds the last response's has_next; when false no request is made and only
        // the two layout calls run.
        if (fragment.isLoadingMore) {
            fragment.page += 1
            fragment.loadData(fragment.page, fragment.tid)
        } else {
            fragment.refresh.j()
            fragment.refresh.d()
        }
    }
}
