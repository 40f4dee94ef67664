/*
 * Unlike the other loaders, emits the recent rows straight to the subscriber, at most size of
 * them, then completes; it sets no scheduler itself.
 */
package com.mi.earing.history.repository

import com.mi.earing.history.data.HistoryItem
import rx.Observable
import rx.Subscriber

internal class LoadPageOnSubscribe(
        private val repository: HistoryRepository,
        private val size: Int
) : Observable.OnSubscribe<List<HistoryItem>> {
    override fun call(subscriber: Subscriber<in List<HistoryItem>>) {
        subscriber.onNext(repository.historyDao.getRecent(size))
        subscriber.onCompleted()
    }

}
