/*
 * Behaves the same as ActionOnSubscribe: it runs the action on subscribe, then completes without
 * emitting. runAsyncComputation uses it.
 */
package com.mi.earing.util

import rx.Observable
import rx.Subscriber

class ComputationActionOnSubscribe<T> constructor(private val action: () -> Unit?) : Observable.OnSubscribe<T> {

    override fun call(subscriber: Subscriber<in T>) {
        action()
        subscriber.onCompleted()
    }

}
