/*
 * Applies the same show and hide rule as FloatingScrollChangeListener to a RecyclerView, keeping
 * both flags as public fields instead of shared refs. The idle scroll state marks the scroll
 * settled. onScrolled then sends FloatValue(-1f) for a dy below -10 and BooleanPair(false) for a
 * dy above 10, both through PlayFloatingView.dispatchEvent.
 */
package com.mi.earing.ui.widget.player

import android.support.v7.widget.RecyclerView
import com.mi.earing.base.log.Logger
import com.mi.earing.event.BooleanPair
import com.mi.earing.event.FloatValue

class FloatingScrollListener : RecyclerView.OnScrollListener() {
    var floatingVisible = false
    /**
     * Starts true so the first move past the threshold in either direction sends its event.
     */
    var scrollSettled = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        Logger.log("PlayFloatingView", "onScrollStateChanged newState =$newState")
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollSettled = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        Logger.log("PlayFloatingView", "onScrolled dx = $dx dy = $dy")
        if (dy < -10) {
            if (!floatingVisible || scrollSettled) {
                PlayFloatingView.dispatchEvent(FloatValue(-1f))
                floatingVisible = true
                scrollSettled = false
            }

            Logger.log("PlayFloatingView", "onScrolled HomeFloatPlayEventShow")
        } else if (dy > 10) {
            if (floatingVisible || scrollSettled) {
                PlayFloatingView.dispatchEvent(BooleanPair(false))
                floatingVisible = false
                scrollSettled = false
            }

            Logger.log("PlayFloatingView", "onScrolled HomeFloatPlayEventHide")
        }
    }
}
