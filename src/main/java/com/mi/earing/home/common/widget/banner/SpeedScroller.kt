/*
 * A Scroller whose timed scrolls last the requested duration multiplied by the factor set through
 * setScrollFactor. The default factor of 1 leaves timing unchanged.
 */
package com.mi.earing.home.common.widget.banner

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * @des 可以自己设置滑动时长
 */
public class SpeedScroller : Scroller {
    private var scrollFactor: Float = 1f
    constructor(context: Context) : super(context)
    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)
    constructor(context: Context, interpolator: Interpolator, flywheel: Boolean) : super(context, interpolator, flywheel)


    public fun setScrollFactor(scrollFactor : Float) {
        this.scrollFactor = scrollFactor
    }

    public override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // A factor of 3 turns 250 into 750, and 0.5 turns it into 125. toInt truncates, so 5 * 0.3
        // gives 1, and a factor of 0 gives a zero duration.
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }

    public override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy)
    }

}
