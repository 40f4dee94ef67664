/*
 * Error callback whose call does nothing, so any Throwable it receives is discarded; the private
 * constructor leaves the shared instance as the only object.
 */
package com.mi.earing.player

import rx.functions.Action1

internal class EmptyErrorAction<T> private constructor() : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        //ignore the error
    }

    companion object {

        @JvmField
        val instance = EmptyErrorAction<Any>()
    }
}
