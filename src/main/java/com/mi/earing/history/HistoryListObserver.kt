/*
 * Shows the empty state for a null or empty list; otherwise it shows content and refreshes the
 * list fragment's adapter.
 */
package com.mi.earing.history

import android.arch.lifecycle.Observer
import com.mi.earing.history.data.HistoryItem

class HistoryListObserver(private val fragment: HistoryListFragment): Observer<Any?> {

    override fun onChanged(list: Any?) {
        updateList(list as List<HistoryItem>?)
    }

    private fun updateList(list: List<HistoryItem>?) {
        if (list == null || list.isEmpty()) {
            fragment.statusView.showEmpty()
        } else {
            fragment.statusView.showContent()
            val adapter = fragment.historyAdapter
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
            adapter.refresh(list as ArrayList<HistoryItem>)
        }
    }
}
