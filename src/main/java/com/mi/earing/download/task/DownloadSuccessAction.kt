/*
 * Success callback for a task update: logs the id, notifies DownloadTasksManager with the new
 * data, and clears the task's prepare flag.
 */
package com.mi.earing.download.task

import com.mi.earing.base.log.Logger
import com.mi.earing.download.data.DownLoadDBData
import rx.functions.Action1

object DownloadSuccessAction : Action1<DownLoadDBData> {
    override fun call(t: DownLoadDBData) {
        Logger.i("DownloadTasksManager", "update OK: ${t.id} ")
        DownloadTasksManager.notifyDataUpdated(t.id.toString(), t)
        DownloadTasksManager.getData(t.id.toString())
        t.prepare = false
    }

}
