/*
 * Finishes the floating view's hide animation by resetting its animationStatus to 0 and removing
 * it from layout with View.GONE.
 */
package com.mi.earing.ui.widget.player

import android.view.View
import android.view.animation.Animation

class HideAnimationListener(private val floatingView: PlayFloatingView) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    /**
     * Runs only when the animation ends, so the view stays visible while it plays.
     */
    override fun onAnimationEnd(animation: Animation?) {
        floatingView.animationStatus = 0
        floatingView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
