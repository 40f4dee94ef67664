/*
 * Emits one history item looked up by id through PlayUtils.historyDao. It uses the first match, or
 * an empty HistoryItem when none is found, and then completes.
 */
package com.mi.earing.player

import com.mi.earing.history.data.HistoryItem
import rx.Observable
import rx.Subscriber

internal class HistoryOnSubscribe(private val id: Int) : Observable.OnSubscribe<HistoryItem> {

    override fun call(subscriber: Subscriber<in HistoryItem>) {
        val list = PlayUtils.historyDao.getById(id.toString())
        if (!list.isEmpty()) {
            subscriber.onNext(list[0])
        } else {
            subscriber.onNext(HistoryItem())
        }
        subscriber.onCompleted()
    }
}
