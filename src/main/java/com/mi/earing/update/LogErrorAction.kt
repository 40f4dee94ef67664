/*
 * Sends any error it receives to Timber at error level.
 */
package com.mi.earing.update

import timber.log.Timber
import rx.functions.Action1

internal object LogErrorAction : Action1<Throwable> {
    override fun call(e: Throwable?) {
        Timber.e(e)
    }
}
