package com.mi.earing.home.common

import b.l.a.a.a.h
import b.l.a.a.f.e_2

/**
 * Forwards the refresh layout callbacks: b replaces the list through requestData, and a appends
 * through requestMoreData.
 */
class RefreshListener : e_2 {
    private val fragment: CommonListFragment

    constructor(fragment: CommonListFragment) {
        this.fragment = fragment
    }

    override fun b(refreshLayout: h?) {
        fragment.requestData()
    }

    override fun a(refreshLayout: h?) {
        fragment.requestMoreData()
    }
}
