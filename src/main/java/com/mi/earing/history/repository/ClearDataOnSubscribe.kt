/*
 * Trims stored history: it reads up to 100 recent rows, deletes those past MAX_HISTORY_COUNT, then
 * completes without emitting any value.
 */
package com.mi.earing.history.repository

import rx.Observable
import rx.Subscriber

class ClearDataOnSubscribe(
        private val repository: HistoryRepository
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        repository.historyDao.getRecent(100).forEachIndexed { index, historyItem ->
            if (index >= HistoryRepository.MAX_HISTORY_COUNT) {
                repository.historyDao.delete(historyItem)
            }
        }
        subscriber.onCompleted()
    }
}
