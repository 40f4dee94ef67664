/*
 * Holds download tasks in a concurrent map keyed by the task id string, backed by a DownloadDao
 * table. loadFromDb fills the map, and saveTask and updateDownloadInfo write to the database
 * through Rx actions that lock on this object's class. getTask, removeTask and clearUrl call the
 * DAO directly.
 */
package com.mi.earing.download

import com.mi.earing.MainApp
import com.mi.earing.base.rx.computation
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.download.task.DownloadDao
import com.mi.earing.download.task.DownloadDao.Companion.DEFAULT_TABLE
import com.mi.earing.util.AsyncComputationSubscriber
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import rx.Observable

object DownloadDataManager {

    internal val dao = DownloadDao(MainApp.instance, DEFAULT_TABLE)

    //TaskId->仅保存任务相关的内容
    internal var taskCache = ConcurrentHashMap<String, DownLoadDBData>()

    val taskMap: MutableMap<String, DownLoadDBData>
        get() = taskCache

    fun loadFromDb() {
        // Load errors are only logged.
        Observable.create(DbLoadAllAction()).compose(computation()).subscribe(ErrorLogSubscriber())
    }

    fun clearUrl(taskId: String?) {
        dao.clearUrl(taskId)
    }

    fun saveTask(dataInfo: DownLoadDBData) {
        val dataRef = Ref.ObjectRef<DownLoadDBData>()
        // A cached task with the same id wins: the cached object, not dataInfo, is written, so new
        // fields on a copy whose id is already cached are ignored.
        dataRef.element = taskCache[dataInfo.id.toString()]
        if (dataRef.element == null) {
            dataRef.element = dataInfo
            taskCache.put(dataRef.element!!.id.toString(), dataRef.element!!)
        }
        Observable.create(DbSaveAction<Boolean>(dataRef))
            .compose(computation())
            .subscribe(AsyncComputationSubscriber())
    }

    fun getTask(id: String): DownLoadDBData? {
        // On a cache miss the row is read from the DAO and cached; unknown ids return null.
        if (taskCache[id] == null && dao.queryTask(id) != null) {
            taskCache.put(id, dao.queryTask(id)!!)
        }
        return taskCache[id]
    }

    /**
     * 删除下载任务
     */
    fun removeTask(dbData: DownLoadDBData) {
        dao.deleteByDownloadId(dbData.downloadId)
        taskCache.remove(dbData.id.toString())
    }

    /**
     * 更新任务的下载地址、保存路径和文件大小，并写入数据库
     */
    fun updateDownloadInfo(taskId: String, url: String, path: String, length: Long) {
        val data: DownLoadDBData? = getTask(taskId)
        if (data != null) {
            data.url = url
            data.path = path
            data.fileSize = length
            // The cached object is changed in place, so the map holds the new values even before
            // this database write runs.
            Observable.create(DbUpdateAction<Boolean>(data))
                .compose(computation())
                .subscribe(AsyncComputationSubscriber())
        }
    }

    fun saveTasks(tasks: List<DownLoadDBData>) {
        for (task in tasks) {
            saveTask(task)
        }
    }
}
