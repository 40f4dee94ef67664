package com.mi.earing.mine.fragment

import b.l.a.a.a.h
import b.l.a.a.f.d_2

internal class SoundRefreshListener(private val fragment: MineSoundFragment) : d_2 {
    override fun b(refreshLayout: h) {
        // Pull-to-refresh restarts from page 1, dropping accumulated rows and the has-next flag
        // before reloading.
        fragment.page = 1
        fragment.list.clear()
        fragment.isLoadingMore = false
        fragment.loadData(fragment.page, fragment.tid)
    }
}
