/*
 * Singleton Rx error action that logs any Throwable under the AudioPlayFragment tag.
 */
package com.mi.earing.audioplay

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object ErrorLogConsumer : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("AudioPlayFragment", t)
    }
}
