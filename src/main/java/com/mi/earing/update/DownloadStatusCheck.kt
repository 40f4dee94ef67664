/*
 * Emits one Boolean that says whether the update download for this result is still active, then
 * completes. A download id stored in default preferences is looked up in DownloadManager, and the
 * row's status gives the answer. UpdateResultAction runs this through io() and passes the value to
 * DownloadStatusAction.
 */
package com.mi.earing.update

import android.app.DownloadManager
import android.content.Context
import com.mi.earing.data.models.jsondata.CommonUpdateResult
import org.jetbrains.anko.defaultSharedPreferences
import rx.Observable
import rx.Subscriber

class DownloadStatusCheck(private val owner: UpdateResultAction, private val result: CommonUpdateResult)
    : Observable.OnSubscribe<Boolean> {

    override fun call(subscriber: Subscriber<in Boolean>) {
        with(owner) {
            var isDownloading = false
            //判断下载状态
            val downloadIsActive = context.defaultSharedPreferences
                    .getLong("${result.data!!.version_code}", -1)
            // Ids of zero or below count as no download, so the query is skipped.
            if (downloadIsActive > 0) {
                //查询是否是正在下载的状态
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query()
                query.setFilterById(downloadIsActive)
                val cursor = manager.query(query)
                cursor?.use {
                    if (cursor.moveToFirst()) {
                        val downloadStatus = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        // Only pending, paused or running count as downloading. Successful or
                        // failed rows, a missing row or a null cursor leave the value false.
                        isDownloading = (downloadStatus == DownloadManager.STATUS_PENDING ||
                                downloadStatus == DownloadManager.STATUS_PAUSED ||
                                downloadStatus == DownloadManager.STATUS_RUNNING)
                    }
                }
            }
            subscriber.onNext(isDownloading)
            subscriber.onCompleted()
        }
    }

}
