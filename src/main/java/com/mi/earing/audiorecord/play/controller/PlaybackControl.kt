/*
 * Contract for a permission flag, stopping, resetting, releasing and showing tips.
 */
package com.mi.earing.audiorecord.play.controller

/**
 * 播放录音过程中的回调，控制其他控制器的播放
 */
interface PlaybackControl {

    var canOtherPlay: Boolean

    fun stop()

    fun showTip(tip: String)

    fun reset()

    fun release()

}
