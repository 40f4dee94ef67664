package com.mi.earing.player.listener

/**
 * A progress bar: progress and buffered on a 0..1000 scale, then the zero, total, elapsed and
 * remaining times as text.
 */
interface PlaySeekBarListener {
    fun onInfoUpdate(progress: Int, secondaryProgress: Int, zero: String, total: String, current: String, remaining: String)

    /** The elapsed and remaining times while the thumb is dragged. */
    fun setCurrentTime(current: String) {}

    fun setSeekRemainingTime(remaining: String) {}
}
