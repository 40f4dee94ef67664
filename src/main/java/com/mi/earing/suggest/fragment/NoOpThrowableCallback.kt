/*
 * Supplies an Action1 that accepts a Throwable and ignores it, shared as EMPTY.
 */
package com.mi.earing.suggest.fragment

import rx.functions.Action1

internal class NoOpThrowableCallback<T> : Action1<Throwable> {

    override fun call(t: Throwable?) {
    }

    companion object {
        @JvmField
        val EMPTY = NoOpThrowableCallback<Any>()
    }

}
