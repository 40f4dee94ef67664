/*
 * Tells an optional listener whether the list has items. Each adapter set here reports at once,
 * and RefreshDataObserver is registered on the current adapter for its later changes.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * A list that tells its [ContentEmptyListener] whether it is empty after every adapter change.
 */
open class RefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    var contentEmptyListener: ContentEmptyListener? = null
    private val dataObserver = RefreshDataObserver(this)

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering the old adapter first keeps it from reporting into this list after it is
        // replaced.
        getAdapter()?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        updateEmptyState()
    }

    fun updateEmptyState() {
        // A missing adapter counts as empty.
        contentEmptyListener?.onEmptyChanged((adapter?.itemCount ?: 0) == 0)
    }
}
