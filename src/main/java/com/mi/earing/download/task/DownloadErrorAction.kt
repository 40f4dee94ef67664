/*
 * Error callback for a task update: it logs the throwable, shows a failure toast, clears the
 * task's prepare flag, reports onError with a null FileDownloader task to each listener registered
 * for the id, and then calls DownloadTasksManager.clear().
 */
package com.mi.earing.download.task

import com.mi.earing.base.log.Logger
import com.mi.earing.download.DownloadListener
import com.mi.earing.download.data.DownLoadDBData
import rx.functions.Action1

class DownloadErrorAction(private val data: DownLoadDBData) : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
        Logger.i("DownloadTasksManager", "update error: $t ")
        DownloadTasksManager.showFailToast(t)
        DownloadTasksManager.getData(data.id.toString())

        data.prepare = false
        var listeners = DownloadTasksManager.downloadListeners[data.id.toString()] as HashSet<DownloadListener>?
        if (listeners != null) {
            for (listener in listeners) {
                listener.onError(null, t)
            }
        }

        DownloadTasksManager.clear()
    }

}
