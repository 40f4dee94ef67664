/*
 * Recolors a history row's title as its play view reports play state: the highlight color while
 * playing and black otherwise. Each bind creates a new instance that holds that row's view holder.
 */
package com.mi.earing.history.delegate

import android.support.v4.content.ContextCompat
import com.mi.earing.R
import com.mi.earing.ui.widget.ListPlayerCoverView

internal class PlayerColorListener(val viewHolder: NewHistoryDelegate.HistoryViewHolder) : ListPlayerCoverView.PlayStateListener {
    override fun onPlayStateChanged(playing: Boolean) {
        if (playing) {
            viewHolder.nameView.setTextColor(ContextCompat.getColor(viewHolder.nameView.context, R.color.audio_play_seek_color))
        } else {
            viewHolder.nameView.setTextColor(ContextCompat.getColor(viewHolder.nameView.context, R.color.black))
        }
    }
}
