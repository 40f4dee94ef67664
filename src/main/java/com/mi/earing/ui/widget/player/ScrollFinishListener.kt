/*
 * A NestedScrollView scroll listener that also receives a scroll-finished notification.
 */
package com.mi.earing.ui.widget.player

import android.support.v4.widget.NestedScrollView

interface ScrollFinishListener : NestedScrollView.OnScrollChangeListener{

    fun onScrollFinished()

}
