/*
 * Registers the list with PlayFloatingView while it is attached to a window and keeps the scroll
 * listener that registration returns, so detaching can remove that same listener.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class PlayFloatingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {


    private lateinit var recyclerViewScrollEvent: RecyclerView.OnScrollListener

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerViewScrollEvent = PlayFloatingView.addScrollEvent(this)
    }


    override fun onDetachedFromWindow() {
        // This reads the lateinit listener, so it relies on onAttachedToWindow having run first;
        // otherwise Kotlin throws.
        PlayFloatingView.removeScrollEvent(this, recyclerViewScrollEvent)
        super.onDetachedFromWindow()
    }

}
