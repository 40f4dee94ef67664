/*
 * Feeds each animation frame's value into StatusView.crossFirstProgress, then requests a redraw of
 * that view.
 */
package com.mi.earing.ui.widget

import android.animation.ValueAnimator

/**
 * 动画的监听器
 *
 * @param owner StatusView的对象
 */
internal class PulseUpdateListener(private val owner: StatusView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        owner.crossFirstProgress = animation.animatedValue as Float
        owner.invalidate()
    }

}
