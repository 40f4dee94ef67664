/*
 * Rx error action for play-list loading that resets the page loader's loading state and logs the
 * error under the AudioPlayFragment tag.
 */
package com.mi.earing.audioplay

import com.mi.earing.base.log.Logger
import rx.functions.Action1

class PlayListErrorConsumer(private val fragment: AudioPlayFragment) :
    Action1<Throwable> {
    override fun call(t: Throwable) {
        fragment.pageLoader.hideLoading()
        fragment.pageLoader.showLoading()
        Logger.logError("AudioPlayFragment", t)
    }
}
