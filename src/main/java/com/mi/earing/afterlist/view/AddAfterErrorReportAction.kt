/*
 * Error handler for the add subscription in AddAfterView; logs the throwable under the same tag.
 */
package com.mi.earing.afterlist.view

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object AddAfterErrorReportAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("AddAfterView", t)
    }
}
