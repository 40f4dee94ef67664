/*
 * Reads at most MAX_HISTORY_COUNT recent rows and posts them; subscribers receive only completion,
 * never a value.
 */
package com.mi.earing.history.repository

import rx.Observable
import rx.Subscriber

/**
 * 将数据加载的结果保存在
 * [HistoryRepository.liveData]中
 */
class LoadDataOnSubscribe(
        private val repository: HistoryRepository
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        repository.liveData.postValue(
                repository.historyDao.getRecent(HistoryRepository.MAX_HISTORY_COUNT))
        subscriber.onCompleted()
    }

}
