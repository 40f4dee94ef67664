/*
 * Rx error action that logs any Throwable under the MediaManager tag.
 */
package com.mi.earing.player.manager

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object ErrorLogAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("MediaManager", t)
    }
}
