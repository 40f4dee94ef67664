/*
 * Forwards every adapter notification (full change, insert, remove, range change with or without
 * payload, and move) to the owner's handleExpose. Any data change therefore schedules a new
 * exposure check while scrolling is idle. Positions, counts and payloads are ignored.
 */
package com.mi.earing.ui.widget

import android.support.v7.widget.RecyclerView

class ExposeDataObserver(private val owner: ExposeRecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        owner.handleExpose()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        owner.handleExpose()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        owner.handleExpose()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        owner.handleExpose()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        owner.handleExpose()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        owner.handleExpose()
    }


}
