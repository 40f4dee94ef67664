package com.mi.earing.download

import rx.Observable
import rx.Subscriber

class DbLoadAllAction : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        synchronized(DownloadDataManager::class.java) {
            val records = DownloadDataManager.dao.queryAll()
            // Only an empty cache is filled, so entries saved before the load finishes are never
            // overwritten.
            if (DownloadDataManager.taskCache.isEmpty()) {
                DownloadDataManager.taskCache.putAll(records)
            }
        }
        subscriber.onCompleted()
    }
}
