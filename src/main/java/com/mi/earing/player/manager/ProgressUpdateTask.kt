/*
 * Progress tick for the controller. While the media player plays and is not preparing, it
 * refreshes the UI, stores the position as historyPosition and posts mUpdateProgressRunner again.
 * Otherwise it retries after one second.
 */
package com.mi.earing.player.manager

import com.mi.earing.base.log.Logger

internal class ProgressUpdateTask(
    private val controller: DefaultController
) : Runnable {
    override fun run() {
        // Removing any pending run first keeps at most one copy queued on the handler.
        controller.mHandler.removeCallbacks(controller.mUpdateProgressRunner)
        // With no media player nothing is posted again, so the ticks stop.
        controller.mediaPlayer?.let { mediaPlayer ->
            if (!controller.playerPreparing() && mediaPlayer.isPlaying) {
                controller.updateUiCurrentAudio()
                val playPosition = controller.mediaPlayer?.currentPosition ?: 0
                controller.historyPosition = playPosition

                Logger.info(
                    "DefaultController",
                    "startUpdateProgress() historyPosition" + controller.historyPosition
                )
                // Next update lands on the next full second of playback
                controller.mHandler.postDelayed(controller.mUpdateProgressRunner, (1000 - playPosition % 1000).toLong())
            } else {
                controller.mHandler.postDelayed(controller.mUpdateProgressRunner, 1000)
            }
        }
    }
}
