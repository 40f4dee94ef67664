/*
 * Replaces any error in an audio stream with one empty RankAudiosListResp and ignores the
 * throwable.
 */
package com.mi.earing.rank.repository

import com.mi.earing.rank.data.RankAudiosListResp
import rx.functions.Func1
import rx.Observable

internal object EmptyAudiosFallback : Func1<Throwable, Observable<out RankAudiosListResp>> {
    override fun call(t: Throwable?): Observable<RankAudiosListResp> {
        return Observable.just(RankAudiosListResp())
    }
}
