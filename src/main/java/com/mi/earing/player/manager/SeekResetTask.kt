/*
 * Runnable that applies a cached seek position, if it is 0 or more, then clears it to -1, the
 * value for none.
 */
package com.mi.earing.player.manager

internal class SeekResetTask(
    private val controller: DefaultController
) : Runnable {
    override fun run() {
        if (controller.mediaPlayer == null) return
        if (controller.mCachedSeekPosition >= 0) {
            controller.seekTo(controller.mCachedSeekPosition)
        }
        controller.mCachedSeekPosition = -1
    }
}
