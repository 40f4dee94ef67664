package com.mi.earing.util

import rx.Ra
import rx.la

class ActionOnSubscribe<T> constructor(private val action: () -> Unit?) : la.a_2<T> {

    /**
     * If action throws, onCompleted is skipped and the exception escapes.
     */
    override fun call(subscriber: Ra<in T>) {
        action()
        subscriber.onCompleted()
    }

}
