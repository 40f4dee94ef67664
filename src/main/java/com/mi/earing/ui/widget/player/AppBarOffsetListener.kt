/*
 * Adapts a lambda to AppBarLayout's offset-change callback, passing the layout and vertical offset
 * through unchanged on each change.
 */
package com.mi.earing.ui.widget.player

import android.support.design.widget.AppBarLayout

internal class AppBarOffsetListener(
    private val listener: (appBarLayout: AppBarLayout?, i: Int) -> Unit ) :
    AppBarLayout.OnOffsetChangedListener{
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        listener.invoke(appBarLayout,verticalOffset)
    }
}
