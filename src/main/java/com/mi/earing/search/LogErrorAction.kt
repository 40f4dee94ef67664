/*
 * Logs any Throwable it receives through Timber at error level.
 */
package com.mi.earing.search

import timber.log.Timber
import rx.functions.Action1

object LogErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        Timber.e(e)
    }
}
