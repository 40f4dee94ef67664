/*
 * Source that validates a task before download, throwing a specific exception for the first failed
 * check; on success it calls updateDownLoadData and emits the same task.
 */
package com.mi.earing.download.task

import android.text.TextUtils
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.download.NetworkException
import com.mi.earing.download.ParamsException
import com.mi.earing.download.StorageSpaceException
import com.mi.earing.download.data.DownLoadDBData
import rx.Observable
import rx.Subscriber

class DownloadPrecheckAction<T>(private val data: DownLoadDBData?) : Observable.OnSubscribe<T> {
    override fun call(subscriber: Subscriber<in T>) {
        // Checks run in this order, so a task with no content reports ParamsException even when
        // offline or short of space.
        if (data?.contentData == null) {
            throw ParamsException()
        }

        if (!NetworkUtils.isConnected()) {
            throw NetworkException()
        }

        if (!DownloadTasksManager.hasAvailableSize()) {
            throw StorageSpaceException()
        }

        if (TextUtils.isEmpty(data.url)) {
            throw Exception("data id ${data.id} get download url fail")
        }

        DownloadTasksManager.updateDownLoadData(data)

        subscriber.onNext(data as T)
        subscriber.onCompleted()
    }
}
