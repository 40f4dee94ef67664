package com.mi.earing.player.control

/** The progress bar's drag and the ±15 s buttons. */
interface SeekBarControl {
    fun onSeekStart()
    fun onSeeking(progress: Int, fromUser: Boolean)
    fun onSeekEnd()
    fun seekForward()
    fun seekBackward()
}
