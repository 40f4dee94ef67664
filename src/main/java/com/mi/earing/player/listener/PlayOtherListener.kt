package com.mi.earing.player.listener

/** The rest of the player page: prepared, the speed and the sleep timer's countdown. */
interface PlayOtherListener {
    fun onPrepared() {}

    fun onSpeedChanged() {}

    /** The sleep timer's remaining time as text, empty when it is off. */
    fun setRemainingTime(remaining: String) {}

    fun onProgress(millisUntilFinished: Long) {}
}
