package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.la

internal class PageStateTransformer(
    val cacheType: String,
    val cacheId: String
) : la.c_2<HomePlayResp, HomePlayResp> {

    /**
     * PageStateSaver reads cacheType and cacheId from this instance.
     */
    override fun call(observable: la<HomePlayResp>): la<HomePlayResp> {
        return observable.s(PageStateSaver(this))
    }
}
