/*
 * Sends NestedScrollView scroll callbacks to two listeners: the wrapped parent receives every
 * change, and an optional child receives it afterwards. When a child exists and the view is a
 * PlayFloatingNestedScrollView, handleLastScrollFinishEvent runs after each change.
 * setOnScrollChangeListener replaces the child with one that forwards only the vertical delta.
 */
package com.mi.earing.ui.widget.player

import android.support.v4.widget.NestedScrollView
import com.mi.earing.base.log.Logger

class WrapOnScrollChangeListener(p: NestedScrollView.OnScrollChangeListener) : OnScrollChangeListener {
    private val parentL = p
    var childL:OnScrollChangeListener?  = null

    override fun onScrollFinish() {
        Logger.log(TAG, "onScrollFinish()")
        // Only the child hears scroll finish, because the parent's platform listener type has no
        // such callback.
        childL?.onScrollFinish()
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        Logger.log(TAG, "WrapOnScrollChangeListener onScrollChange() : v =$v| scrollX =$scrollX| scrollY =$scrollY| oldScrollX =$oldScrollX| oldScrollY =$oldScrollY")
        parentL.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        childL?.let {
            it.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            // Reached only when a child is set; without one, the view's finish handling is not
            // triggered from here.
            if(v is PlayFloatingNestedScrollView) {
                v.handleLastScrollFinishEvent()
            }
        }
    }

    /**
     * Sets childL to one that hands [l] each vertical move (scrollY - oldScrollY, above 0 when
     * the content moves up).
     */
    fun setOnScrollChangeListener(l: (Int) -> Unit) {
        // Replaces any earlier child, so only the latest lambda is called, and its onScrollFinish
        // does nothing.
        childL = object : OnScrollChangeListener {
            override fun onScrollFinish() {}

            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                l(scrollY - oldScrollY)
            }
        }
    }

    companion object {
        private const val TAG = "WrapOnScrollChangeListener"
    }

}
