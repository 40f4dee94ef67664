/*
 * Restyles a SoundAudioPlayView's text when playback starts or stops, then passes the state on to
 * its mUII. A highlighted view keeps white text; otherwise the text is black while playing and
 * grey when stopped.
 */
package com.mi.earing.ui.widget

import android.support.v4.content.ContextCompat
import com.mi.earing.R
import com.mi.earing.base.log.Logger

class SoundPlayStateListener(private val playView: SoundAudioPlayView) : ListPlayerCoverView.PlayStateListener {

    override fun onPlayStateChanged(isPlaying: Boolean) {
        Logger.log("SoundAudioPlayView", "onUpdate() : isPlaying =" + isPlaying)

        val textColor = if (playView.isHighlighted()) R.color.white else if (isPlaying) R.color.black else R.color.c929292
        playView.textView?.setTextColor(ContextCompat.getColor(playView.context, textColor))

        playView.mUII?.onPlayStateChanged(isPlaying)
    }
}
