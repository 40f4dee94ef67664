/*
 * Logs any throwable under the XMLYEvent tag; its shared instance is the error callback for
 * sendRecord.
 */
package com.mi.earing.stat

import com.mi.earing.base.log.Logger

import rx.functions.Action1

internal class ErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("XMLYEvent", t)
    }
    companion object {
        val instance = ErrorLogger()
    }
}
