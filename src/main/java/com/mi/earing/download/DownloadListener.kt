package com.mi.earing.download

import b.h.a.a_2
import com.mi.earing.download.data.DownLoadDBData

/**
 * Download lifecycle callbacks; task may be null, as when the precheck fails before any task
 * exists.
 */
interface DownloadListener {
    fun onConnected(task: a_2?, etagReused: Int, connectedCount: Int)
    fun onBlockProgress(task: a_2?, progress: Int, taskId: Int)
    fun onProgress(task: a_2?, progress: Int, taskId: Int)
    fun onStart(task: a_2?)
    fun onCompleted(task: a_2?)
    fun onQueueEmpty()
    fun onError(task: a_2?, e: Throwable?)
    fun onQueueFinished()
    fun onTaskAdded(dataInfo: DownLoadDBData)
}
