/*
 * Applies PageStateSaver to each response. That saver reads this transformer's cacheType and
 * cacheId to decide which cache the saved page belongs to.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable

internal class PageStateTransformer(
    val cacheType: String,
    val cacheId: String
) : Observable.Transformer<HomePlayResp, HomePlayResp> {

    override fun call(observable: Observable<HomePlayResp>): Observable<HomePlayResp> {
        return observable.map(PageStateSaver(this))
    }
}
