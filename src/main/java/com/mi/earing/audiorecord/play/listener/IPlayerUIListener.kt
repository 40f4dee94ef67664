package com.mi.earing.audiorecord.play.listener

import com.mi.earing.audiorecord.play.controller.WaveScaleCallback

/**
 * What a screen shows of RecordPlayerController's playback. The controller reports through the
 * WaveScaleCallback names: start as onDragStart, stop as onDragEnd, pause as onScrollStart, reset
 * as onTouchUp, prepared (with the duration) as onPageChanged and progress as onScale; here they
 * become the play* callbacks.
 */
interface IPlayerUIListener : WaveScaleCallback {
    fun playStart() {}

    fun playStop() {}

    fun playPause() {}

    fun playReset() {}

    fun playEnd() {}

    fun playPrepared(duration: Int) {}

    fun updateProgress(position: Int, duration: Int) {}

    override fun onDragStart() = playStart()

    override fun onDragEnd() = playStop()

    override fun onScrollStart() = playPause()

    override fun onTouchUp() = playReset()

    override fun onPageChanged(textPage: Int) = playPrepared(textPage)

    override fun onScale(scaleX: Int, scaleY: Int) = updateProgress(scaleX, scaleY)

    override fun onScrollEnd() {}
}
