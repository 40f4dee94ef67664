/*
 * Persists one task under the DownloadDataManager class lock that the load and save actions also
 * take, so their database work never overlaps; completes without emitting.
 */
package com.mi.earing.download

import com.mi.earing.download.data.DownLoadDBData
import rx.Observable
import rx.Subscriber

/**
 * 仅更新单独的[DownLoadDBData], 不影响[DownloadDataManager.taskCache]中的内容
 */
class DbUpdateAction<T>(
    private val task: DownLoadDBData
) : Observable.OnSubscribe<T> {
    override fun call(subscriber: Subscriber<in T>) {
        synchronized(DownloadDataManager::class.java) {
            DownloadDataManager.dao.insertOrUpdate(task)
        }
        subscriber.onCompleted()
    }

}
