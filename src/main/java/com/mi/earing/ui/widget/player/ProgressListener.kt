/*
 * Feeds player progress updates into a PlayFloatingProgressBar and logs each progress value;
 * durations, text values, title and URL changes are ignored.
 */
package com.mi.earing.ui.widget.player

import com.mi.earing.base.log.Logger
import com.mi.earing.player.listener.InfoListener

class ProgressListener internal constructor(private val progressBar: PlayFloatingProgressBar) : InfoListener{
    override fun onInfoUpdate(
        progress: Int,
        duration: Int,
        startText: String,
        durationText: String,
        positionText: String,
        leftText: String
    ) {
        // Logs under the progress bar's tag, not this class's name.
        Logger.log("PlayFloatingProgressBar", "renderSeekLayout $progress")
        progressBar.setProgress(progress)
    }

    override fun onTitleChanged(timeStr: String) {

    }

    override fun onUrlChanged(timeStr: String) {

    }

}
