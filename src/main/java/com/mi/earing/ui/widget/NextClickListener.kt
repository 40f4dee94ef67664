/*
 * Debounced tap handler asking the attached controller for the next track; does nothing without a
 * controller.
 */
package com.mi.earing.ui.widget

import android.view.View
import com.mi.earing.base.DebouncedClickListener

class NextClickListener(private val playerView: LockScreenPlayerView) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        playerView.audioController?.next()
    }

}
