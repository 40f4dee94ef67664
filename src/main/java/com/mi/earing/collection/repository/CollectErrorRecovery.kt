/*
 * Rx error handler that logs the failure under the repository's tag and replaces it with a default
 * CollectStatus, so the stream goes on instead of failing.
 */
package com.mi.earing.collection.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus

import rx.functions.Func1
import rx.Observable

object CollectErrorRecovery : Func1<Throwable, Observable<out CollectStatus>> {
    override fun call(e: Throwable): Observable<CollectStatus> {
        Logger.logError("CollectRepository", e)
        return Observable.just(CollectStatus())
    }
}
