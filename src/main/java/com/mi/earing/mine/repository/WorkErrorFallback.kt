/*
 * Replaces any error in a work-list stream with one empty MineWorkResp, so subscribers receive a
 * value instead of onError.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.bean.MineWorkResp
import rx.Observable
import rx.functions.Func1

object WorkErrorFallback: Func1<Throwable, Observable<out MineWorkResp>>{
    override fun call(e: Throwable): Observable<MineWorkResp> {
        return Observable.just(MineWorkResp())
    }
}
