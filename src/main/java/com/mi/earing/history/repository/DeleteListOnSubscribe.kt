/*
 * Deletes each given history row through the DAO on the subscribing thread, then emits true once
 * and completes, which is what triggers DeleteCompleteAction.
 */
package com.mi.earing.history.repository

import com.mi.earing.history.data.HistoryItem
import rx.Observable
import rx.Subscriber

internal class DeleteListOnSubscribe(
        private val repository: HistoryRepository, private val deleteList: List<HistoryItem>
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        deleteList.forEach {
            repository.historyDao.delete(it)
        }
        subscriber.onNext(true)
        subscriber.onCompleted()
    }

}
