package com.mi.earing.topic

import b.l.a.a.a.h
import b.l.a.a.f.b_2

class TopicRefreshListener(private val fragment: TopicFragment) :
    b_2 {

    /**
     * Each call requests topic data again for the fragment's current tid.
     */
    override fun a(refreshLayout: h?) {
        fragment.discussViewModel.requestTopicHomeData(fragment.tid)
    }
}
