/*
 * Replaces any error in a like-list stream with one empty MineLikeResp, so subscribers receive a
 * value instead of onError.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.bean.MineLikeResp
import rx.Observable
import rx.functions.Func1

object LikeErrorFallback: Func1<Throwable, Observable<out MineLikeResp>>{
    override fun call(e: Throwable): Observable<MineLikeResp> {
        return Observable.just(MineLikeResp())
    }
}
