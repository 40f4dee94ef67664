/*
 * On each animation frame, copies the animator's value into the StatusView's circleProgress and
 * invalidates it so it redraws.
 */
package com.mi.earing.ui.widget

import android.animation.ValueAnimator

internal class ProgressUpdateListener(private val view: StatusView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // The cast requires an animator producing Float values.
        val value = animation!!.animatedValue as Float
        view.circleProgress = value
        view.invalidate()
    }

}
