/*
 * Limits concurrent file downloads to three and queues the rest, driving FileDownloader tasks and
 * passing their callbacks to listeners registered per data id. startDownload either launches a
 * task through download2, or parks the data in the insertion-ordered waitingDatas map. download2
 * notifies listeners, marks the data prepared and starts the FileDownloader task through a
 * scheduled observable. runningCount is the shared slot counter: startDownload and startNextQueued
 * raise it when they launch a task, and startNextQueued lowers it when the completed, error and
 * paused callbacks or a failed launch call it, handing the freed slot to the oldest queued entry.
 * Status, sizes and progress combine the waiting map, FileDownloader's records, the file on disk
 * and the stored data.
 */
package com.mi.earing.download.task

import android.text.TextUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.computation
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StorageUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.download.DownloadDataManager
import com.mi.earing.download.DownloadListener
import com.mi.earing.download.NetworkException
import com.mi.earing.download.ParamsException
import com.mi.earing.download.StorageSpaceException
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.download.support.DownloadState
import rx.Observable
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

object DownloadTasksManager {

    private val TAG = "DownloadTasksManager"
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, and hasAvailableSize needs strictly more than this
     * free.
     */
    private val MIN_STORAGE_SIZE = 100 * 1024 * 1024L
    /**
     * Listener sets keyed by the data id string, built on first use and emptied by clear; single
     * listeners leave through unRegisterDonwloadListener.
     */
    internal val downloadListeners by lazy { HashMap<String, HashSet<DownloadListener>>() }
    /**
     * Queued data keyed by id; insertion order makes startNextQueued pick the oldest entry, and
     * re-queuing an id already present keeps its original place.
     */
    private val waitingDatas = Collections.synchronizedMap(LinkedHashMap<String, DownLoadDBData>())
    /**
     * Counts tasks holding one of the three download slots; startDownload and startNextQueued only
     * claim a slot while it is below 3.
     */
    private val runningCount = AtomicInteger(0)

    fun init() {}

    fun hasAvailableSize(): Boolean {
        return StorageUtils.getAvailableBytes2() > MIN_STORAGE_SIZE
    }

    /**
     * Collects the non-null stored tasks from DownloadDataManager.taskMap into a new list and
     * orders it with CreateTimeComparator, so sorting leaves the map untouched.
     */
    fun getAllDatas(): List<DownLoadDBData> {
        val datas = arrayListOf<DownLoadDBData>()
        val downloadTaskHashMap = DownloadDataManager.taskMap
        val iterator = downloadTaskHashMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.value?.run { datas.add(next.value) }
        }
        datas.sortWith(CreateTimeComparator)
        return datas
    }

    /**
     * Adds the listener to the set for dataId, creating the set on first registration; empty ids
     * and the literal string "null" are ignored, and registering the same listener twice keeps one
     * entry.
     */
    fun registerDonwloadListener(dataId: String?, listener: DownloadListener) {
        if (TextUtils.isEmpty(dataId) || dataId == "null") return
        val listeners = downloadListeners[dataId]
        if (listeners == null) {
            var set = hashSetOf<DownloadListener>()
            set.add(listener)
            downloadListeners.put(dataId!!, set)
        } else {
            listeners.add(listener)
        }
        Logger.d2(TAG, "registerAudioListener: $dataId, ${downloadListeners[dataId]?.size}, $listener")
    }

    /**
     * Removes only the listener; the possibly empty set stays in the map.
     */
    fun unRegisterDonwloadListener(dataId: String?, listener: DownloadListener) {
        if (TextUtils.isEmpty(dataId) || dataId == "null") return
        downloadListeners[dataId]?.remove(listener)
        Logger.d2(TAG, "unRegisterAudioListener: $dataId, ${downloadListeners[dataId]?.size}, $listener")
    }

    /**
     * Fires onQueueFinished on each listener of the id when download2 begins preparing it.
     */
    private fun notifyPrepare(dataID: String) {
        downloadListeners[dataID]?.forEach {
            it.onQueueFinished()
        }
    }

    /**
     * Fires onQueueEmpty once the FileDownloader task has been started, or after a failed launch.
     */
    private fun notifyPrepareFinish(dataID: String) {
        downloadListeners[dataID]?.forEach {
            it.onQueueEmpty()
        }
    }

    /**
     * Passes the stored data to each listener's onTaskAdded; the error callback uses it after a
     * failed download.
     */
    internal fun notifyDataUpdated(dataID: String, data: DownLoadDBData) {
        downloadListeners[dataID]?.forEach {
            it.onTaskAdded(data)
        }
    }

    /**
     * Reuses the stored task for this id, saving dataInfo first when none exists. Only UNDOWNLOAD,
     * PAUSE and ERROR start anything; WAIT, DOWNLOAD and COMPLETED return without effect. Example:
     * with runningCount at 3, a fourth call queues the data and reports its soFar and total
     * through onBlockProgress with a null task, after which getStatus answers WAIT.
     */
    fun startDownload(dataInfo: DownLoadDBData) {
        Logger.i(TAG, "startDownload: audio ${dataInfo.id}, content ${dataInfo.contentData}")
        val data = DownloadDataManager.getTask(dataInfo.id.toString()) ?: run {
            DownloadDataManager.saveTask(dataInfo)
            dataInfo
        }
        var status = getStatus(data)
        if (status == DownloadState.UNDOWNLOAD || status == DownloadState.PAUSE
                || status == DownloadState.ERROR)
            if (runningCount.get() < 3) {
                runningCount.andIncrement
                download2(data)
            } else {
                Logger.i(TAG, "too many task, put into queue: id ${dataInfo.id}")
                waitingDatas[data.id.toString()] = data
                downloadListeners[data.id.toString()]?.forEach{
                    it.onBlockProgress(null, getSoFar(data).toInt(), getTotal(data).toInt())
                }
            }
    }

    private fun download2(data: DownLoadDBData, autoStart: Boolean = true) {
        Logger.i(TAG, "download(): dbId ${data.id}")
        // Listeners hear onQueueFinished and prepare is set before the task is scheduled.
        notifyPrepare(data.id.toString())
        data.prepare = true
        subscribeDownload(data, autoStart)
    }

    /**
     * Emits the data once and, through the computation() transformer, starts the FileDownloader
     * task and then signals onQueueEmpty.
     */
    private fun subscribeDownload(data: DownLoadDBData, autoStart: Boolean) {
        Observable.create<DownLoadDBData> { subscriber ->
            subscriber.onNext(data)
            subscriber.onCompleted()
        }
                .compose(computation())
                .subscribe({
                    startDownloadTask(it)
                    notifyPrepareFinish(it.id.toString())
                }, {
                    // the task never started, so its slot is handed to the next queued one
                    notifyPrepareFinish(data.id.toString())
                    startNextQueued()
                    showFailToast(it)
                })
    }

    // Asks the server for the content length of the given url; 0 when it can't be read.
    private fun getRemoteFileSize(audioUrl: String): Long {
        // An empty url returns 0 without opening a connection.
        if (TextUtils.isEmpty(audioUrl)) return 0L
        var length = 0L
        var connection: HttpURLConnection? = null
        try {
            connection = URL(audioUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            length = connection.contentLength.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        return length
    }

    /**
     * Pauses the FileDownloader task and drops the id from the queue, so a waiting item stops
     * reporting WAIT.
     */
    fun pause(data: DownLoadDBData) {
        Logger.i(TAG, "pause: ${data.downloadId}")
        FileDownloader.getImpl().pause(data.downloadId)
        waitingDatas.remove(data.id.toString())
    }

    fun clear() {
        downloadListeners.clear()
    }

    fun getStatus(data: DownLoadDBData): DownloadState {
        // The waiting map is checked first, so a queued item reads WAIT whatever FileDownloader
        // holds, and a downloadId of 0 reads UNDOWNLOAD without asking the library.
        if (waitingDatas.get(data.id.toString()) != null) {
            Logger.i(TAG, "getStatus: in waiting map, ${data.id}")
            return DownloadState.WAIT
        }
        if (data.downloadId == 0) {
            Logger.i(TAG, "getStatus: downloadId is 0, data.id ${data.id}")
            return DownloadState.UNDOWNLOAD
        }
        val status = FileDownloader.getImpl().getStatus(data.downloadId, data.path).toInt()
        // Library codes 2 to 6 collapse to DOWNLOAD, -3 and -4 to COMPLETED, and any code not
        // listed to UNDOWNLOAD.
        return when (status) {
            1 -> DownloadState.WAIT
            2, 3, 4, 5, 6 -> DownloadState.DOWNLOAD
            -1 -> DownloadState.ERROR
            0 -> DownloadState.UNDOWNLOAD
            -3, -4 -> DownloadState.COMPLETED
            -2 -> DownloadState.PAUSE
            else -> DownloadState.UNDOWNLOAD
        }
    }

    /**
     * Falls back in order: FileDownloader's total, then the file's length on disk, then the stored
     * fileSize. Example: a library total of 0 and a 2048-byte file at path give 2048; with no
     * file, fileSize is returned.
     */
    fun getTotal(data: DownLoadDBData): Long {
        var total = FileDownloader.getImpl().getTotal(data.downloadId)
        if (total == 0.toLong()) {
            val file = File(data.path)
            if (file.exists()) {
                total = file.length()
            }
        }
        if (total == 0L) {
            total = data.fileSize
        }
        Logger.i(TAG, "total: $total")
        return total
    }

    /**
     * A COMPLETED item whose file exists reports the file length; otherwise FileDownloader's soFar
     * count is returned.
     */
    fun getSoFar(dbData: DownLoadDBData): Long {
        val status = getStatus(dbData)
        if (status == DownloadState.COMPLETED) {
            var file = File(dbData.path)
            if (file.exists()) return file.length()
        }
        return FileDownloader.getImpl().getSoFar(dbData.downloadId)
    }

    /** Stores the url, path and size the precheck settled on. */
    fun updateDownLoadData(data: DownLoadDBData) {
        DownloadDataManager.updateDownloadInfo(data.id.toString(), data.url, data.path, data.fileSize)
    }

    fun getData(dataId: String?): DownLoadDBData? {
        // Null or empty ids return null before the lookup.
        if (TextUtils.isEmpty(dataId)) return null
        return DownloadDataManager.getTask(dataId!!)
    }

    fun getDataFilePath(dataId: String): String? {
        getData(dataId)?.run {
            // The path is returned only when the item is COMPLETED and the file still exists;
            // otherwise null.
            if (getStatus(this) == DownloadState.COMPLETED && File(path).exists()) {
                return path
            }
        }
        return null
    }

    /**
     * Stops the task, clears FileDownloader's record for the id and path, removes the id from the
     * queue and deletes the stored task; a null argument does nothing.
     */
    fun clearData(dbData: DownLoadDBData?) {
        dbData?.run {
            FileDownloader.getImpl().pause(dbData.downloadId)
            FileDownloader.getImpl().clear(dbData.downloadId, dbData.path)
            waitingDatas.remove(dbData.id.toString())
            DownloadDataManager.removeTask(this)
        }
    }

    private fun startDownloadTask(data: DownLoadDBData) {
        // Progress callbacks are requested up to 100 times, and every task shares the single
        // listener object below.
        var task = FileDownloader.getImpl().create(data.url).setPath(data.path).setCallbackProgressTimes(100).setListener(mTasksManagerDownloadListener)
        // This id tag is how each callback finds its data and listeners.
        task.setTag(TAG_DATA_TASK_ID, data.id.toString())
        task.start()
    }

    /**
     * Releases the caller's slot, then, if under 3 and something waits, claims it again for the
     * oldest queued entry. Example: 3 running and 2 queued; one completes, the count drops to 2,
     * rises back to 3, and the first queued item starts.
     */
    private fun startNextQueued() {
        runningCount.andDecrement
        if (runningCount.get() < 3 && !waitingDatas.isEmpty()) {
            runningCount.andIncrement
            waitingDatas.remove(waitingDatas.keys.first())?.run {
                download2(this, true)
            }
        }
    }

    /**
     * Shared FileDownloader listener; each callback reads the id tag, updates the stored data
     * where relevant and forwards to that id's listeners.
     */
    object mTasksManagerDownloadListener : FileDownloadListener() {
        override fun completed(task: BaseDownloadTask?) {
            // The slot is freed before listeners run, so the next queued item starts even if a
            // listener throws.
            startNextQueued()
            val dataId = task?.getTag(TAG_DATA_TASK_ID)
            val data = DownloadDataManager.getTask(dataId.toString())
            // soFar takes the last total stored by progress, pending or paused.
            data?.run { data.soFar = data.total }
            if (dataId != null) {
                downloadListeners[dataId]?.forEach {
                    it.onCompleted(task)
                }
            }
            Logger.i(TAG, "completed: dataId $dataId")
        }

        /**
         * Stores the reported byte counts on the data and forwards them through onConnected.
         */
        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            val dataId = task?.getTag(TAG_DATA_TASK_ID)
            val data = DownloadDataManager.getTask(dataId.toString())
            data?.run { data.soFar = soFarBytes.toLong() }
            data?.run { data.total = totalBytes.toLong() }
            if (dataId != null) {
                downloadListeners[dataId]?.forEach {
                    Logger.i(TAG, "progress: id=$dataId, soFarBytes=$soFarBytes, totalBytes=$totalBytes")
                    it.onConnected(task, soFarBytes, totalBytes)
                }
            }
            Logger.i(TAG, "progress: dataId $dataId}")
        }

        /**
         * Frees the slot, then looks up the data through the io() transformer and sends it through
         * onTaskAdded before showing the failure toast.
         */
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            startNextQueued()
            Logger.i(TAG, "error: exception:  ${e?.let { e.printStackTrace() }}")
            val dataId = task?.getTag(TAG_DATA_TASK_ID)?.toString()
            Observable.create<DownLoadDBData?> { subscriber ->
                subscriber.onNext(DownloadDataManager.getTask(dataId.toString()))
                subscriber.onCompleted()
            }
                    .compose(io())
                    .subscribe({ data ->
                        if (dataId != null && data != null) {
                            notifyDataUpdated(dataId, data)
                        }
                        showFailToast(e)
                    }, { it.printStackTrace() })
        }

        /**
         * Frees the slot as completed does, stores the byte counts and forwards them through
         * onProgress.
         */
        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            startNextQueued()
            val dataId = task?.getTag(TAG_DATA_TASK_ID)
            val data = DownloadDataManager.getTask(dataId.toString())
            data?.run { data.soFar = soFarBytes.toLong() }
            data?.run { data.total = totalBytes.toLong() }
            if (dataId != null) {
                downloadListeners[dataId]?.forEach {
                    it.onProgress(task, soFarBytes, totalBytes)
                }
            }
            Logger.i(TAG, "paused: dataId $dataId, soFarBytes $soFarBytes, totalBytes $totalBytes")
        }

        /**
         * Only forwards to onWarn, with no change to data or slots.
         */
        override fun warn(task: BaseDownloadTask?) {
            val dataId = task?.getTag(TAG_DATA_TASK_ID)
            if (dataId != null) {
                downloadListeners[dataId]?.forEach {
                    it.onWarn(task)
                }
            }
            Logger.i(TAG, "warn: dataID $dataId")
        }

        /**
         * Stores the byte counts and forwards them through onBlockProgress, the same callback
         * startDownload uses when it queues an item.
         */
        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            val dataId = task?.getTag(TAG_DATA_TASK_ID)
            val data = DownloadDataManager.getTask(dataId.toString())
            data?.run { data.soFar = soFarBytes.toLong() }
            data?.run { data.total = totalBytes.toLong() }
            if (dataId != null) {
                downloadListeners[dataId]?.forEach {
                    it.onBlockProgress(task, soFarBytes, totalBytes)
                }
            }
            Logger.i(TAG, "pending: dataId $dataId, soFarBytes $soFarBytes, totalBytes $totalBytes")
        }
    }

    /**
     * Maps the failure type to a toast; ParamsException and unknown errors share one message.
     */
    internal fun showFailToast(e: Throwable?) {
        when (e) {
            is ParamsException -> ToastUtils.showToast(R.string.video_cache_fail_for_others_reason)
            is NetworkException -> ToastUtils.showToast(R.string.video_cache_network_illegal)
            is StorageSpaceException -> ToastUtils.showToast(R.string.video_cache_device_capacity_illegal)
            else -> ToastUtils.showToast(R.string.video_cache_fail_for_others_reason)
        }
    }

    // key under which the data id is stored as a tag on each download task
    private const val TAG_DATA_TASK_ID = 1
}
