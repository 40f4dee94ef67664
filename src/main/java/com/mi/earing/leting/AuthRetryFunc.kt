/*
 * Logs an auth response on the retry path and emits 1, which makes retryWhen resubscribe to the
 * source.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.Observable
import rx.functions.Func1

internal val AuthRetryFunc: Func1<LTAuthResp?, Observable<Int>> = Func1<LTAuthResp?, Observable<Int>> { authResp: LTAuthResp? ->
    Logger.log("LeTingRepository", "flashTokenRetry() auth")
    Observable.just(1)
}
