/*
 * On an invalid-token error, this re-authenticates and emits 1 to trigger a retry, logging any
 * auth failure. Any other error is re-emitted, which ends the retrying.
 */
package com.mi.earing.leting

import rx.Observable
import rx.functions.Func1

internal val TokenRetryFunc: Func1<Throwable?, Observable<Int>> =
    Func1<Throwable?, Observable<Int>> { throwable: Throwable? ->
        if (throwable is LTInvalidTokenException) {
            LeTingRepository.getApi().auth().flatMap(AuthRetryFunc).doOnError(ErrorLogAction<Any>(throwable))
        } else {
            Observable.error<Int>(throwable)
        }
    }
