/*
 * Turns any error into one empty HomePlayResp, so the stream completes instead of reaching
 * onError; a single shared instance is reused.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable
import rx.functions.Func1

class EmptyResponseFallback private constructor(): Func1<Throwable, Observable<out HomePlayResp> > {
    companion object {
        val instance = EmptyResponseFallback()
    }
    override fun call(t: Throwable?): Observable<HomePlayResp> {
        return Observable.just(HomePlayResp())
    }
}
