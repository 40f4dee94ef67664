/*
 * Adapts a no-argument action into an Observable source. On subscribe it runs the action, then
 * completes without emitting any item.
 */
package com.mi.earing.util

import rx.Observable
import rx.Subscriber

class ActionOnSubscribe<T> constructor(private val action: () -> Unit?) : Observable.OnSubscribe<T> {

    override fun call(subscriber: Subscriber<in T>) {
        action()
        subscriber.onCompleted()
    }

}
