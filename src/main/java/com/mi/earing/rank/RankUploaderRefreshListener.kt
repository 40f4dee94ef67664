package com.mi.earing.rank

/**
 * Passes the refresh layout's callback to the uploader list's refreshData.
 */
internal class RankUploaderRefreshListener(val fragment: RankUploaderListFragment) :
    b.l.a.a.f.b_2 {

    override fun a(refreshLayout: b.l.a.a.a.h) {
        fragment.refreshData()
    }
}
