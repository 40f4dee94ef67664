package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

/**
 * A notice that slides down from the top (e.g. "offline") and slides back up by itself after a
 * while. mState: 0 hidden, 1 shown, 2 animating, 4 an animation has ended.
 */
class TopNotifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    var mState = 0
    private var hiding = false
    private val hideTask = TopNotifyHideTask(this)

    init {
        visibility = View.GONE
    }

    /** Slides the notice in and hides it again after [durationMs]. */
    fun show(durationMs: Long = 3000L) {
        removeCallbacks(hideTask)
        hiding = false
        visibility = View.VISIBLE
        startAnimation(slide(-1f, 0f))
        postDelayed(hideTask, durationMs)
    }

    fun hide() {
        removeCallbacks(hideTask)
        if (visibility != View.VISIBLE) {
            return
        }
        hiding = true
        startAnimation(slide(0f, -1f))
    }

    fun onAnimationFinished() {
        if (hiding) {
            hiding = false
            visibility = View.GONE
            mState = 0
        } else {
            mState = 1
        }
    }

    private fun slide(from: Float, to: Float): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to).apply {
            duration = 300
            setAnimationListener(TopNotifyAnimationListener(this@TopNotifyView))
        }
}
