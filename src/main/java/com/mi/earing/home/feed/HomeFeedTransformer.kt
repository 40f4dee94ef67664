package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.android.schedulers.AndroidSchedulers
import rx.la
import rx.schedulers.Schedulers

internal class HomeFeedTransformer(
    val sourceType: String,
    val pageKey: String
) : la.c_2<HomePlayResp, HomePlayResp> {

    /**
     * SameIdFilterAndCache reads sourceType and pageKey from this instance.
     */
    override fun call(observable: la<HomePlayResp>): la<HomePlayResp> {
        return observable
            .a(Schedulers.io())
            .s(SameIdFilterAndCache(this, observable))
            .a(AndroidSchedulers.mainThread())
    }
}
