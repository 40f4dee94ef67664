/*
 * Logs a failed statShare request through Timber.e; reportShare subscribes with the shared
 * instance.
 */
package com.mi.earing.viewmodel

import timber.log.Timber
import rx.functions.Action1

internal class StatShareErrorLogAction<T> : Action1<Throwable> {
    override fun call(e: Throwable) {
        Timber.e(e)
    }

    companion object {
        val instance = StatShareErrorLogAction<Any>()
    }
}
