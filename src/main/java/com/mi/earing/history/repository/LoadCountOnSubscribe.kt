/*
 * Queries the history row count and posts it to countLiveData from the subscribing thread, then
 * completes without emitting.
 */
package com.mi.earing.history.repository

import rx.Observable
import rx.Subscriber

class LoadCountOnSubscribe(
        private val repository: HistoryRepository
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        repository.countLiveData.postValue(repository.historyDao.getCount())
        subscriber.onCompleted()
    }

}
