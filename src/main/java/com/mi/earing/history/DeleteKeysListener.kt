/*
 * Adapts DeleteManager to the fragment's view model, passing the items to delete straight to
 * deleteHistory.
 */
package com.mi.earing.history

import com.mi.earing.history.data.HistoryItem
import com.mi.earing.ui.adapter.managedelete.DeleteManager

class DeleteKeysListener(private val fragment: HistoryFragment): DeleteManager<HistoryItem> {

    override fun deleteItems(key: List<HistoryItem>) {
        fragment.viewModel.deleteHistory(key)
    }
}
