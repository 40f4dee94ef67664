package com.mi.earing.player.manager

/**
 * Forwards every load result except onPlayLast to the controller's onContentLoaded.
 */
class PlayerModeListener internal constructor(private val manager: PlayerManager) : ContentManager.LoadDataListener {
    override fun onPlayStart(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().onContentLoaded(paySuc, isFinish)
    }

    /**
     * This result is dropped; the controller never hears of it.
     */
    override fun onPlayLast(paySuc: Boolean, isFinish: Boolean) {
    }

    override fun onPlayPause(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().onContentLoaded(paySuc, isFinish)
    }

    override fun onPlayStop(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().onContentLoaded(paySuc, isFinish)
    }

    override fun onPlayNext(paySuc: Boolean, isFinish: Boolean) {
        manager.getController().onContentLoaded(paySuc, isFinish)
    }
}
