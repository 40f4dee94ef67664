/*
 * Adapts a Kotlin lambda to AppBarLayout.OnOffsetChangedListener, passing each layout and offset
 * straight through; being private, it is usable only within this file.
 */
package com.mi.earing.ui.widget.player

import android.support.design.widget.AppBarLayout

private class OffsetChangedListener(private val callback: (AppBarLayout, Int) -> Unit) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        callback.invoke(appBarLayout, offset)
    }
}
