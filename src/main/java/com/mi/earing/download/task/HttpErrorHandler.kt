/*
 * For a FileDownloader HTTP exception, blanks the stored url and emits true; otherwise emits
 * false; then completes. Only the database row changes, not the cached task.
 */
package com.mi.earing.download.task

import com.liulishuo.filedownloader.exception.FileDownloadHttpException
import com.mi.earing.download.DownloadDataManager
import rx.Observable
import rx.Subscriber

class HttpErrorHandler<T>(
    private val error: Throwable,
    private val taskId: String?
) : Observable.OnSubscribe<T> {
    override fun call(subscriber: Subscriber<in T>) {
        if (error is FileDownloadHttpException) {
            DownloadDataManager.clearUrl(taskId)
            subscriber.onNext(true as T)
        } else subscriber.onNext(false as T)
        subscriber.onCompleted()

    }
}
