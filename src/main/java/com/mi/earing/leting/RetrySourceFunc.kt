/*
 * Ignores the emitted integer and returns the wrapped source, so flatMap subscribes to it
 * afterward.
 */
package com.mi.earing.leting

import rx.Observable
import rx.functions.Func1

internal class RetrySourceFunc<T, R>(private val source: Observable<T>?) : Func1<Int, Observable<T>?> {
    override fun call(integer: Int): Observable<T>? {
        return source
    }
}
