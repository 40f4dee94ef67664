/*
 * Routes taps on list items to the after-list repository singleton, which plays the tapped id from
 * its own list.
 */
package com.mi.earing.audioplay.delegate

import android.content.Context
import com.mi.earing.afterlist.AfterListRepository

class AudioPlayAfterListDelegate(context: Context, c: AudioPlayListDelegate.NotifyListener) : AudioPlayListDelegate(context, c) {

    companion object {
        private const val TAG = "AudioPlayContainerListDelegate"
    }

    override fun playItemView(id: String) {
        AfterListRepository.instance.playItemFromList(id)
    }
}
