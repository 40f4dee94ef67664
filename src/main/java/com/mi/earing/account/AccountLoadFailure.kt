package com.mi.earing.account

import rx.Observable
import rx.functions.Func1

/**
 * A failed profile load emits false instead of an error; the account keeps what it had.
 */
object AccountLoadFailure : Func1<Throwable, Observable<Boolean>> {
    override fun call(e: Throwable?): Observable<Boolean> {
        return Observable.just(false)
    }
}
