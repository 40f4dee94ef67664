/*
 * Runs after a delay to act on the clicks counted in MediaButtonReceiver.clickCount: one toggles
 * play and pause, two or more skip to the next item.
 */
package com.mi.earing.player

import com.mi.earing.base.log.Logger

internal class ClickRunnable(private val receiver: MediaButtonReceiver) : Runnable {

    override fun run() {
        Logger.log("MediaButtonReceiver", "onReceive: postDelayed clickTime is ${MediaButtonReceiver.clickCount}")
        // one click toggles play/pause, two or more skip to the next item
        if (MediaButtonReceiver.clickCount == 1) {
            if (receiver.mediaManager.isPlaying()) {
                receiver.mediaManager.pause()
            } else {
                receiver.mediaManager.start()
            }

        } else if (MediaButtonReceiver.clickCount >= 2) {
            receiver.mediaManager.next()
        }

        // The count is cleared in every case, so the next press starts a fresh count; zero or a
        // negative count does nothing.
        MediaButtonReceiver.clickCount = 0
    }

}
