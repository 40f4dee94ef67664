/*
 * Rx error callback that writes any received throwable to the error log under the
 * "LockScreenTimeView" tag.
 */
package com.mi.earing.ui.widget

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object ErrorLogAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        Logger.logError("LockScreenTimeView", e)
    }
}
