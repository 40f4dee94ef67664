package com.mi.earing.util

import rx.Ra
import rx.la

class ComputationActionOnSubscribe<T> constructor(private val action: () -> Unit?) : la.a_2<T> {

    /**
     * Emits no items: it runs the action, then only completes.
     */
    override fun call(subscriber: Ra<in T>) {
        action()
        subscriber.onCompleted()
    }

}
