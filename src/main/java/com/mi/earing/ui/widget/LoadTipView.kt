package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The tip shown over a list that has nothing to show (empty or failed); tapping it asks the retry
 * listener to load again. Its content is a custom view set by the owner.
 */
class LoadTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Callback {
        fun onRetry()
    }

    interface OnRetryListener : Callback

    fun setRetryListener(listener: OnRetryListener?) {
        setOnClickListener(CallbackClickListener(listener))
    }

    fun setCustomView(view: View) {
        removeAllViews()
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
