package com.mi.earing.rank

/**
 * Passes the refresh layout's callback to the fragment's refreshData.
 */
internal class RankRefreshListener(val fragment: RankAudiosListFragment) : b.l.a.a.f.b_2 {

    override fun a(refreshLayout: b.l.a.a.a.h) {
        fragment.refreshData()
    }
}
