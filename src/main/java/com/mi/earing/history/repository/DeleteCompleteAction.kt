/*
 * Runs when a batch delete emits: it refreshes the history list only if something was deleted, and
 * always refreshes the stored count.
 */
package com.mi.earing.history.repository

import com.mi.earing.history.data.HistoryItem
import rx.functions.Action1

internal class DeleteCompleteAction(
        private val repository: HistoryRepository,
        private val deleteList: List<HistoryItem>
) : Action1<Boolean> {
    override fun call(t: Boolean?) {
        if (deleteList.isNotEmpty()) {
            repository.loadData()
        }
        repository.loadDataCount()
    }
}
