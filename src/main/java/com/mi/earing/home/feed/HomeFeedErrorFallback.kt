/*
 * Logs any error in the feed chain under the "HomeFeedRepository" tag and replaces it with one
 * freshly constructed HomePlayResp, so the stream emits a value rather than failing.
 */
package com.mi.earing.home.feed

import com.mi.earing.base.log.Logger
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1
import rx.Observable

internal object HomeFeedErrorFallback : Func1<Throwable, Observable<out HomePlayResp>> {
    override fun call(error: Throwable): Observable<HomePlayResp> {
        Logger.logError("HomeFeedRepository", error)
        val fallback = HomePlayResp()
        return Observable.just(fallback)
    }
}
