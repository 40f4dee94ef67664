/*
 * Player commands, including seeking to an Int position and reading the speed, extending
 * PlayerState queries.
 */
package com.mi.earing.player.playback

interface PlayerControl : PlayerState {

    fun start(): Boolean

    fun stop()

    fun pause()

    fun playNext()

    fun playPrevious()

    fun reset()

    fun seekTo(position: Int)

    fun prepare()

    fun getSpeed(): Float

}
