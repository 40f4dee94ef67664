/*
 * Funnels every adapter data notification, whole-set or ranged, into
 * refreshRecyclerView.updateEmptyState, so the empty state is checked again after any change.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.support.v7.widget.RecyclerView

/**
 * RecyclerView数据/item状态改变监听
 */
class RefreshDataObserver internal constructor(
    private val refreshRecyclerView: RefreshRecyclerView) :
    RecyclerView.AdapterDataObserver() {
    /**
     * All overrides ignore positions, counts and payloads, and each triggers the same full check,
     * so even a move that keeps the item count runs it.
     */
    override fun onChanged() {
        refreshRecyclerView.updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        refreshRecyclerView.updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        refreshRecyclerView.updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        refreshRecyclerView.updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        refreshRecyclerView.updateEmptyState()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        refreshRecyclerView.updateEmptyState()
    }
}
