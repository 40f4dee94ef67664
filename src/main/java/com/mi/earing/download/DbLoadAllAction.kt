package com.mi.earing.download

import rx.Observable
import rx.Subscriber

class DbLoadAllAction : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        synchronized(DownloadDataManager::class.java) {
            val records = DownloadDataManager.dao.queryAll()
            // Only missing entries are filled, so entries saved before the load finishes are never
            // overwritten.
            for ((key, value) in records) {
                if (!DownloadDataManager.taskCache.containsKey(key)) {
                    DownloadDataManager.taskCache[key] = value
                }
            }
        }
        subscriber.onCompleted()
    }
}
