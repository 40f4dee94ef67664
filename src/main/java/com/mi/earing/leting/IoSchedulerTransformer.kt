/*
 * Runs a source only after the token check: each emission of requestTokenIfInvalid is flatMapped
 * by RetrySourceFunc to the source.
 */
package com.mi.earing.leting

import rx.Observable
import rx.schedulers.Schedulers

// io线程调度
internal val IoSchedulerTransformer: Observable.Transformer<Any?, Any?> = object : Observable.Transformer<Any?, Any?> {
    override fun call(source: Observable<Any?>?): Observable<Any?> {
        return LeTingRepository.requestTokenIfInvalid()
            .flatMap(RetrySourceFunc<Any?, Any?>(source))
            .subscribeOn(Schedulers.io())
            .observeOn(LeTingRepository.observeScheduler())
    }
}
