/*
 * Feeds the floating player view from playback info: each changed PlayInfo has its cover, name and
 * description passed to updateUI, while loading and cleared events leave the view as it is.
 */
package com.mi.earing.ui.widget.player

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.listener.PlayInfoListener

class PlayInfoListenerAdapter(private val mFloatingView: PlayFloatingView) : PlayInfoListener {

    override fun onPlayInfoLoading() {
    }

    override fun onPlayInfoChanged(audioInfo: PlayInfo) {
        val coverUrl = audioInfo.cover
        val name = audioInfo.name
        val desc = audioInfo.desc

        mFloatingView.updateUI(coverUrl, name, desc)
    }

    override fun onPlayInfoCleared() {
    }
}
