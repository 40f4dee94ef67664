/*
 * Feeds each animation frame's value into StatusView.tickProgress, then requests a redraw of that
 * view.
 */
package com.mi.earing.ui.widget

import android.animation.ValueAnimator

/**
 * 实现动画监听
 *
 * @param owner StatusView的对象
 */
internal class RippleUpdateListener(private val owner: StatusView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.tickProgress = animation.animatedValue as Float
        // Without this the new progress would only appear after some other redraw.
        owner.invalidate()
    }
}
