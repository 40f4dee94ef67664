package com.mi.earing.audioplay

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.listener.PlayInfoCallback

class PlayInfoListener(private val fragment: AudioPlayFragment) :
    PlayInfoCallback {
    /**
     * Forwards each changed PlayInfo to the fragment; the cleared and loading notifications are
     * ignored.
     */
    override fun onPlayInfoChanged(audioInfo: PlayInfo) {
        fragment.updatePlayInfo(audioInfo)
    }

    override fun onPlayInfoCleared() {
        //no operation
    }

    override fun onPlayInfoLoading() {
        //no operation
    }
}
