/*
 * Mirrors the player's playing state onto a PlayFloatingImageView; shuffle, loop, prepared and
 * emptied events are received but ignored.
 */
package com.mi.earing.ui.widget.player

import com.mi.earing.player.listener.ModeListener

class ImagePlayListener internal constructor(private val imageView: PlayFloatingImageView) : ModeListener{
    override fun onPlayingChanged(isPlaying: Boolean) {
        imageView.setPlaying(isPlaying)
    }

    override fun onShuffleChanged(isShuffling: Boolean) {

    }

    override fun onLoopChanged(isLooping: Boolean) {

    }

    override fun onPrepared() {
    }

    override fun onEmptied() {
    }
}
