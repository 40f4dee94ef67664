/*
 * Applies the same attach and detach pairing to a RefreshRecyclerView. Attaching registers the
 * view with PlayFloatingView and stores the returned listener, and detaching hands that listener
 * back for removal.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.mi.earing.ui.widget.freshrecyclerview.RefreshRecyclerView

class PlayFloatingRefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RefreshRecyclerView(context, attrs, defStyleAttr) {


    private lateinit var recyclerViewScrollEvent: RecyclerView.OnScrollListener

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerViewScrollEvent = PlayFloatingView.addScrollEvent(this)
    }


    override fun onDetachedFromWindow() {
        // This needs the listener stored by an earlier attach, because reading the lateinit field
        // before it is set throws.
        PlayFloatingView.removeScrollEvent(this, recyclerViewScrollEvent)
        super.onDetachedFromWindow()
    }

}
