/*
 * Calls auth only when no token is stored and maps its result to 0; otherwise it passes the
 * incoming value on.
 */
package com.mi.earing.leting

import rx.Observable
import rx.functions.Func1

internal val TokenCheckRetryFunc: Func1<Int?, Observable<Int>> = Func1<Int?, Observable<Int>> { integer: Int? ->
    if (LeTingSession.hasNoToken()) {
        LeTingRepository.getApi().auth().map(AuthLogFunc)
    } else {
        Observable.just(integer)
    }
}
