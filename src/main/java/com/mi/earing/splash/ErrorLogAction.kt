/*
 * Logs any Throwable it receives as an error under the SplashActivity tag.
 */
package com.mi.earing.splash

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object ErrorLogAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError(TAG, t)
    }

    private val TAG = "SplashActivity"
}
