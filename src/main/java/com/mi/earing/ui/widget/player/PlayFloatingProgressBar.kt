/*
 * Shows playback progress on a horizontal bar scaled 0 to 1000, fed by a ProgressListener that is
 * registered with PlayerManager only while the view is attached.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.mi.earing.player.manager.PlayerManager

/**
 * The floating player's progress: the player's position on its 0..1000 scale (ProgressListener,
 * registered on the player while attached).
 */
class PlayFloatingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private val progressListener = ProgressListener(this)

    init {
        // With max 1000, a progress of 250 draws the bar a quarter full.
        max = 1000
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor preview there is no player to subscribe to.
        if (isInEditMode) return
        PlayerManager.obtain().addInfoListener(progressListener)
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops the player from holding on to a detached bar.
        if (!isInEditMode) PlayerManager.obtain().removeInfoListener(progressListener)
        super.onDetachedFromWindow()
    }
}
