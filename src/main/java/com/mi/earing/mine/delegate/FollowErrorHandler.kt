/*
 * Logs any error from the follow request under the delegate's tag, using one shared instance for
 * every subscription.
 */
package com.mi.earing.mine.delegate

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class FollowErrorHandler : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("MineFocusDelegate",t)
    }
    companion object {
        val instance=FollowErrorHandler()
    }

}
