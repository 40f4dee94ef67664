/*
 * Logs any error it receives under the LeTingRepository tag through Logger.logError.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object LogFeedbackErrorAction : Action1<Throwable> {
    override fun call(it: Throwable) {
        Logger.logError("LeTingRepository", it)
    }
}
