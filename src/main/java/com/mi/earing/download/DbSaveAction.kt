/*
 * Writes the task held in the Ref to the database under the DownloadDataManager class lock, then
 * completes without emitting any item.
 */
package com.mi.earing.download

import com.mi.earing.download.data.DownLoadDBData
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.Subscriber

class DbSaveAction<T>(val dataRef: Ref.ObjectRef<DownLoadDBData>): Observable.OnSubscribe<T> {
    override fun call(subscriber: Subscriber<in T>) {
        synchronized(DownloadDataManager::class.java) {
            DownloadDataManager.dao.insertOrUpdate(dataRef.element)
        }
        subscriber.onCompleted()
    }

}
