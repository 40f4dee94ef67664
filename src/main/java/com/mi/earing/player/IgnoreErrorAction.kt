/*
 * Drops every Throwable passed to it; callers share the single instance because the constructor is
 * private.
 */
package com.mi.earing.player

import rx.functions.Action1

internal class IgnoreErrorAction<T> private constructor() : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        //ignore the error
    }

    companion object {

        @JvmField
        val instance = IgnoreErrorAction<Any>()
    }
}
