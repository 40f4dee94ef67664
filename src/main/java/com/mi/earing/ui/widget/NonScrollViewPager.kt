/*
 * ViewPager whose canScroll always returns false, and which memoizes findViewById results by id in
 * a map created on first lookup and emptied by clearCachedViews.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

import java.util.HashMap

class NonScrollViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    // Child views never claim a horizontal drag, so the pager handles every swipe itself.
    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return false
    }

    /**
     * Stays null until the first findCachedView call, so clearCachedViews before any lookup does
     * nothing.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (cachedViews == null)
            cachedViews = HashMap()
        var view = cachedViews!![id]
        // A null lookup result is stored but reads back as a miss, so missing ids are searched
        // again on every call.
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }
}
