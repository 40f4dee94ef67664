/*
 * Error handler for the delete subscription in AddAfterView; logs the throwable under its tag.
 */
package com.mi.earing.afterlist.view

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object AddAfterErrorLogAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("AddAfterView", t)
    }
}
