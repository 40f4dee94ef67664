package com.mi.earing.ui.widget.player

import android.support.v4.widget.NestedScrollView

/**
 * A nested-scroll listener that is also told when a scroll has settled.
 */
interface OnScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    fun onScrollFinish()
}
