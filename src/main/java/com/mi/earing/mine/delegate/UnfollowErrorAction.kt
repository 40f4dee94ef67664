/*
 * Error callback for unfollow requests: logs the throwable under the MineFanDelegate tag.
 */
package com.mi.earing.mine.delegate

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object UnfollowErrorAction : Action1<Throwable> {
    override fun call(error: Throwable) {
        Logger.logError("MineFanDelegate", error)
    }
}
