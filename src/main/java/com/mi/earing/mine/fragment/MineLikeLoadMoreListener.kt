package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.b_2

internal class MineLikeLoadMoreListener(private val fragment: MineLikeFragment) : b_2 {
    override fun a(refreshLayout: h) {
        // Fetches the next page only while isLoadingMore is set; a refresh clears it.
        if (fragment.isLoadingMore){
            fragment.page++
            fragment.reloadData(fragment.tempTid, fragment.page)
        } else {
            fragment.refresh.j()
            fragment.refresh.d()
        }
    }
}
