/*
 * Logs an error under the repository tag and falls back to the constructor's throwable when call
 * receives null.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class ErrorLogAction<T>(private val error: Throwable) : Action1<Throwable?> {
    override fun call(throwable: Throwable?) {
        Logger.logError("LeTingRepository", throwable ?: error)
    }
}
