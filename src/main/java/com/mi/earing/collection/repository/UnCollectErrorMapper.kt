/*
 * Used by requestIsCollected. Any failure, including a failed response thrown by the strict
 * mapper, becomes a status that is not marked and has zero favors.
 */
package com.mi.earing.collection.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus
import rx.Observable
import rx.functions.Func1

internal object UnCollectErrorMapper : Func1<Throwable, Observable<out CollectStatus>> {
    override fun call(throwable: Throwable): Observable<CollectStatus> {
        Logger.w(CollectRepository.TAG, throwable)
        val status = CollectStatus()
        status.is_marked = false
        status.favor_count = 0
        return Observable.just(status)
    }
}
