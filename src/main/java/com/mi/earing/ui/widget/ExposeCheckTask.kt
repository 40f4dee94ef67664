/*
 * Measures where the owning ExposeRecyclerView's visible list area begins on screen and how tall
 * it is, storing the results in the owner's mPaddingTop and mFixedheight. The owner posts it as a
 * delayed Runnable, and the owner's onLayout resets both fields to -1, which is what makes the
 * next run measure again.
 */
package com.mi.earing.ui.widget

import android.support.v7.widget.RecyclerView

internal class ExposeCheckTask(private val owner: ExposeRecyclerView, private val recyclerView: RecyclerView) : Runnable {

    override fun run() {
        // The visible area is measured once after each layout; the top view's height is excluded.
        if (owner.mPaddingTop == -1 || owner.mFixedheight == -1) {
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            var spaceHeight = location[1]
            val innerHeight = recyclerView.height


            with(owner) {
                mPaddingTop = spaceHeight
                mFixedheight = innerHeight
                mTopView?.let {
                    it.getLocationOnScreen(location)
                    val x = location[0]
                    spaceHeight = location[1]
                    val topHeight = it.height
                    val topWidth = it.width
                    // Example: a list at screen y 200 with height 1000, and a top view at y 200
                    // with height 100, gives mPaddingTop 300 and mFixedheight 900.
                    mPaddingTop = spaceHeight + topHeight
                    mFixedheight = innerHeight - topHeight
                }
            }
        }

    }
}
