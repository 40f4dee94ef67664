/*
 * Callbacks for shuffle and loop toggles, preparation, play/pause changes and emptying.
 */
package com.mi.earing.player.listener

interface ModeListener {

    fun onShuffleChanged(playerMode: Boolean)

    fun onLoopChanged(playerMode: Boolean)

    fun onPrepared()

    fun onPlayingChanged(playingState: Boolean)

    fun onEmptied()

}
