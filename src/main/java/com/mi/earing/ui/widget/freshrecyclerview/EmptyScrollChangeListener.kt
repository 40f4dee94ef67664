/*
 * Scroll-change listener whose handler ignores every scroll event, so scroll changes routed to it
 * trigger nothing.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.support.v4.widget.NestedScrollView

class EmptyScrollChangeListener internal constructor() : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // no-op
    }
}
