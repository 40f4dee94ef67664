/*
 * Records a TopNotifyView's animation progress in its mState field. It sets 2 when an animation
 * starts, and 4 when it ends before calling onAnimationFinished.
 */
package com.mi.earing.ui.widget

import android.view.animation.Animation

class TopNotifyAnimationListener(val view: TopNotifyView) : Animation.AnimationListener {

    override fun onAnimationEnd(arg0: Animation?) {
        view.mState = 4
        view.onAnimationFinished()
    }

    override fun onAnimationRepeat(arg0: Animation?) {

    }

    override fun onAnimationStart(arg0: Animation?) {
        view.mState = 2
    }
}
