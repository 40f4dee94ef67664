/*
 * Colours the audio text of a RecommendLineDelegate holder according to play state, using the seek
 * colour while playing and black otherwise.
 */
package com.mi.earing.home.common.delegate

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.ui.widget.ListPlayerCoverView

class PlaySeekColorListener(private val playerHolder: RecommendLineDelegate.ViewHolder) : ListPlayerCoverView.PlayStateListener {
    override fun onPlayStateChanged(playing: Boolean) {
        // If the holder has no audioText, a state change does nothing.
        playerHolder.audioText?.apply {
            if (playing) {
                setTextColor(ContextCompat.getColor(context, R.color.audio_play_seek_color))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }
    }
}
