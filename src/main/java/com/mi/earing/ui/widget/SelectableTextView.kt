/*
 * TextView carrying an isSelect flag; each constructor attaches a SelectClickListener, so clicks
 * flip the flag and swap background and text color. It also memoizes findViewById lookups by id.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import java.util.HashMap

class SelectableTextView : TextView {
    /**
     * Assigning this directly changes no styling; only the click listener updates the background
     * and text color along with it.
     */
    var isSelect: Boolean = false

    constructor(context: Context) : super(context) {
        setupClickListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setupClickListener()
    }

    private fun setupClickListener() {
        setOnClickListener(SelectClickListener(this))
    }

    private var cachedViews: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (cachedViews == null)
            cachedViews = HashMap()
        // A cached null reads back as a miss, so an id not found is searched again each call.
        var view = cachedViews!![id]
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
