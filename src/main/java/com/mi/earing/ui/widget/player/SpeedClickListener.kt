/*
 * Handles debounced taps on the speed view by first calling the view's own click listener, if set,
 * and then refreshing the label text from the controller listener's getSpeed().
 */
package com.mi.earing.ui.widget.player

import android.view.View
import com.mi.earing.audioplay.wedgit.PlayControllerListener
import com.mi.earing.base.DebouncedClickListener

class SpeedClickListener(private val speedView: PlaySpeedView) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        speedView.mOnSpeedClickListener?.onClick(view)

        // Skipped when no controller listener is attached, which leaves the label unchanged.
        speedView.getControllerListener()?.run {
            val speed = getSpeed()
            speedView.playSpeedText.text = speed.toString()
        }
    }
}
