/*
 * Turns a failed collect request into a default CollectStatus so the stream goes on. An HTTP
 * failure also keeps its status code.
 */
package com.mi.earing.collection.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus
import retrofit2.HttpException
import rx.Observable
import rx.functions.Func1

internal object CollectIdErrorMapper : Func1<Throwable, Observable<out CollectStatus>> {
    override fun call(throwable: Throwable): Observable<CollectStatus> {
        Logger.w(CollectRepository.TAG, throwable)
        val status = CollectStatus()
        // Only HTTP errors set a code. Any other throwable leaves the status as constructed.
        if (throwable is HttpException) {
            status.code = throwable.code()
        }
        return Observable.just(status)
    }
}
