/*
 * A do-nothing scroll listener singleton, for places where a NestedScrollView needs some listener
 * set without reacting to scroll changes.
 */
package com.mi.earing.ui.widget.player

import android.support.v4.widget.NestedScrollView

internal object NoOpRefreshScrollListener : NestedScrollView.OnScrollChangeListener{
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {}

}
