/*
 * Callbacks for a download task's lifecycle, progress and queue state, mostly carrying
 * FileDownloader's BaseDownloadTask, which may be null; onTaskAdded carries the app's own task
 * data instead. DownloadErrorAction and ErrorNotifier call onError.
 */
package com.mi.earing.download

import com.liulishuo.filedownloader.BaseDownloadTask
import com.mi.earing.download.data.DownLoadDBData

interface DownloadListener {
    fun onConnected(task: BaseDownloadTask?, etagReused: Int, connectedCount: Int)
    fun onBlockProgress(task: BaseDownloadTask?, progress: Int, taskId: Int)
    fun onProgress(task: BaseDownloadTask?, progress: Int, taskId: Int)
    fun onStart(task: BaseDownloadTask?)
    fun onCompleted(task: BaseDownloadTask?)
    fun onQueueEmpty()
    fun onError(task: BaseDownloadTask?, e: Throwable?)
    fun onQueueFinished()
    fun onTaskAdded(dataInfo: DownLoadDBData)
    /** FileDownloader's warn (the same task is already running or done): shown as completed. */
    fun onWarn(task: BaseDownloadTask?) = onCompleted(task)
}
