/*
 * Forwards the controller's events to the player view's player manager and skips the call when no
 * manager exists. Speed falls back to the stored speed for the view's context. The previous
 * control runs the view's time button action and records a stat event.
 */
package com.mi.earing.audioplay.wedgit

import com.mi.earing.player.manager.PlaySpeed
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

class PlayControlListener internal constructor(private val playerView: PlayerView) : PlayControllerListener {

    /**
     * Without a manager, the speed comes from PlaySpeed for the view's context, so the control
     * still has a value to show.
     */
    override fun getSpeed(): Float {
        val playerManager = PlayerView.getPlayerManager(playerView)
        playerManager?.let {
            return it.speed
        } ?: run {
            return PlaySpeed.getSpeed(playerView.context)
        }
    }

    override fun onStopTracking() {
        val manager = PlayerView.getPlayerManager(playerView)
        manager?.onStopTracking()

    }

    override fun onStartTracking() {
        val manager = PlayerView.getPlayerManager(playerView)
        manager?.onStartTracking()
    }

    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
        val manager = PlayerView.getPlayerManager(playerView)
        manager?.onProgressChanged(progress, fromUser)
    }

    /**
     * Does not move to a previous track: it runs the time button handler, then records the click.
     */
    override fun onPrevious() {
        playerView.onTimeButtonClick()
        StatManager.trackEvent(StatEvent.TIME_BUTTON_CLICK)
    }

    override fun onNext() {
        val manager = PlayerView.getPlayerManager(playerView)
        manager?.onNext()
    }

    override fun onMode() {
        val manager = PlayerView.getPlayerManager(playerView)
        manager?.onMode()
    }
}
