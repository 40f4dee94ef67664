/*
 * Read-only Boolean queries about the player: neighbours, preparation, playback, loop, shuffle and
 * emptiness.
 */
package com.mi.earing.player.playback

interface PlayerState {

    fun hasNext(): Boolean

    fun hasPrevious(): Boolean

    fun isPrepared(): Boolean

    fun isPlaying(): Boolean

    fun isLooping(): Boolean

    fun isShuffling(): Boolean

    fun isEmpty(): Boolean

}
