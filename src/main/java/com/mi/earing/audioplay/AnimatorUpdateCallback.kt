/*
 * Adapts a Kotlin function to ValueAnimator.AnimatorUpdateListener, handing the animator to it on
 * every animation frame.
 */
package com.mi.earing.audioplay

import android.animation.ValueAnimator

class AnimatorUpdateCallback(private val listener: (ValueAnimator) -> Unit) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        listener(animation)
    }
}
