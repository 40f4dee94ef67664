/*
 * Resets the floating view's animationStatus to 0 when an animation ends, leaving visibility
 * unchanged, unlike HideAnimationListener.
 */
package com.mi.earing.ui.widget.player

import android.view.animation.Animation

class ResetStatusAnimationListener(private val floatingView: PlayFloatingView) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        floatingView.animationStatus = 0
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
