/*
 * Reacts to player mode callbacks for the floating view but acts only on loop changes; every other
 * callback is empty.
 */
package com.mi.earing.ui.widget.player

import com.mi.earing.R
import com.mi.earing.player.listener.ModeListener

class PlayerControlStateListener(private val floatingView: PlayFloatingView) : ModeListener {

    override fun onEmptied() {

    }

    override fun onPrepared() {

    }

    override fun onLoopChanged(isLoop: Boolean) {
        // With loop on, next is clickable and shows the normal icon; with loop off it cannot be
        // clicked and shows the disabled icon, so the click state and the image always change
        // together.
        if (isLoop) {
            floatingView.next.isClickable = true
            floatingView.next.setImageResource(R.drawable.ic_miniplayer_next)
        } else {
            floatingView.next.isClickable = false
            floatingView.next.setImageResource(R.drawable.ic_miniplayer_next_disable)
        }
    }

    override fun onPlayingChanged(playing: Boolean) {

    }

    override fun onShuffleChanged(isShuffle: Boolean) {

    }
}
