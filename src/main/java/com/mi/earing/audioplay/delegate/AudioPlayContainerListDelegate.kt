/*
 * Routes taps on list items to the global player manager, which switches the currently playing
 * item to the tapped id.
 */
package com.mi.earing.audioplay.delegate

import android.content.Context
import com.mi.earing.player.manager.PlayerManager

class AudioPlayContainerListDelegate(context: Context, c: AudioPlayListDelegate.NotifyListener) : AudioPlayListDelegate(context, c) {

    companion object {
        private const val TAG = "AudioPlayContainerListDelegate"
    }

    override fun playItemView(id: String) {
        PlayerManager.obtain().changePlayingItem(id)
    }
}
