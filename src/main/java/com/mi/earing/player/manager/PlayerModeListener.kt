/*
 * Adapts ContentManager load callbacks for the manager's controller and passes both flags through
 * unchanged.
 */
package com.mi.earing.player.manager

/**
 * Forwards every load result except onPlayLast to the controller's previous/next button state
 * (more before, more after).
 */
class PlayerModeListener internal constructor(private val manager: PlayerManager) : ContentManager.LoadDataListener {
    override fun onPlayStart(paySuc: Boolean, isFinish: Boolean) {
        // The controller is fetched on each call, so the current result of getController() is used
        // every time.
        manager.getController().updateLastNextStatus(paySuc, isFinish)
    }

    /**
     * Does nothing, so this callback leaves the controller's button state as it was.
     */
    override fun onPlayLast(paySuc: Boolean, isFinish: Boolean) {
    }

    override fun onPlayPause(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().updateLastNextStatus(paySuc, isFinish)
    }

    override fun onPlayStop(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().updateLastNextStatus(paySuc, isFinish)
    }

    override fun onPlayNext(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().updateLastNextStatus(paySuc, isFinish)
    }
}
