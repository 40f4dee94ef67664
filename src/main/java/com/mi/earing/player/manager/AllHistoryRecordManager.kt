/*
 * Keeps per-audio playback progress in an in-memory map and forwards each update to
 * ProgressRecordRepository, while the latest position is also saved to preferences as one
 * pipe-separated string. recordCurrentToSp writes that string and getLatestProgress reads it back,
 * splits it and feeds it into updateAudioRecord. init stores the app, replaces the singleton and
 * runs getLatestProgress through RecordSyncOnSubscribe with empty callbacks.
 * loadHistoryRecordInList keeps only ids that parse as Long, queries the repository and logs the
 * result map through RecordMapLogger.
 */
package com.mi.earing.player.manager

import com.mi.earing.MainApp
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.data.repositories.ProgressRecordRepository
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.manager.model.ProgressState
import rx.Observable

/**
 * 应用内进度同步类
 */
class AllHistoryRecordManager {

    /**
     * Stays null until the first updateAudioRecord call creates it; the keys are audio id strings.
     */
    var recordInfo: MutableMap<String, ProgressState>? = null
    private var progressRecordRepository = ProgressRecordRepository()

    companion object {
        private const val TAG = "AllHistoryRecordManager"
        private var instance: AllHistoryRecordManager ? = null

        // Has no locking; it creates an instance on first call, and a later init call replaces
        // that instance with a new one.
        fun getInstance(): AllHistoryRecordManager {
            if (instance == null) {
                instance = AllHistoryRecordManager()
            }
            return instance!!
        }

        const val PROGRESS_RECORD_KEY = "key_progress_record_v2"
        // Declared lateinit, so reading it before init has run throws
        // UninitializedPropertyAccessException.
        lateinit var app: MainApp

        fun init(context: MainApp) {
            app = context
            instance = AllHistoryRecordManager()
            // Both subscribe callbacks do nothing, so any error delivered here, including a
            // NumberFormatException from a malformed stored record, is dropped.
            Observable.create(RecordSyncOnSubscribe).compose(io()).subscribe(IgnoreStringAction, IgnoreErrorAction)
        }
    }

    /**
     * 读取本地保存的进度记录并同步
     */
    fun getLatestProgress(): String{
        // This local shadows the companion constant and holds the same key.
        val PROGRESS_RECORD_KEY = "key_progress_record_v2"
        var record =  PreferenceHelper.getString(PROGRESS_RECORD_KEY, "")
        if (!record.isEmpty()) {
            // For example, "42|300|150" splits into three fields, so this calls
            // updateAudioRecord("42", 300, 150); a non-numeric duration or position field throws
            // from toInt.
            var list = record.split("|")
            // Three or more fields update the cache and repository; exactly five also store list[1]
            // as the history position.
            if(list.size >= 3) {
                updateAudioRecord(list[0], list[1].toInt(), list[2].toInt())
            }
            if(list.size == 5){
                HistoryRepository.getInstance().updateHistoryPosition(list[0], list[1].toInt())
            }
        }
        Logger.d(TAG, "recordCurrentToSp record=" +  record)
        return record
    }

    /**
     * 检查传入字符串是否可以转成Long
     */
    private fun filterLong(input:String) : Boolean {
        // Any parse failure returns false, for example "" or "12a", and so does a value past
        // Long.MAX_VALUE.
        try {
            var temp = input.toLong()
            return  true
        }catch (e: Exception){
            return false
        }
    }

    /**
     * 读取单条记录的进度
     */
    fun loadHistoryRecordProgress(audioId: String): Observable<Map<String, ProgressState>> {
        return loadHistoryRecordInList(listOf(audioId))
    }


    /**
     * 加载进度根据audioId
     */
    fun loadHistoryRecordInList(list: List<String>): Observable<Map<String, ProgressState>> {
        Logger.d(TAG, "loadHistoryRecordInList() : list =" + list )

        // 只保留能转成Long的id
        var filterIds = ArrayList<String>()
        for (id in list) {
            if(filterLong(id)){
                filterIds.add(id)
            }
        }


        // 转成Long列表
        var longList = ArrayList<Long>(filterIds.size)
        for (id in filterIds) {
            longList.add(id.toLong())
        }


        // An empty id list is still passed on to the repository.
        return progressRecordRepository
                .loadAudioRecordInList(longList)
                .map(RecordMapLogger)
    }


    /**
     * 更新进度设置
     */
    fun updateAudioRecord(audioId: String, duration: Int, position: Int) {
        Logger.d(TAG,
                "updateAudioRecord() : audioId =" + audioId + "| duration =" + duration + "| position =" + position)


        if (recordInfo == null) {
            recordInfo = HashMap()
        }
        // Takes the floor of the percentage: position 150 of duration 300 gives 50.0, and 1 of 3
        // gives 33.0. Duration 0 gives Infinity, or NaN when position is also 0.
        var progress = Math.floor(
                ((position.toDouble()) / (duration.toDouble()) * 100))

        // Creates the entry on first sight of an id; after that, every call overwrites its
        // progress and position.
        if (recordInfo!![audioId] == null) {
            recordInfo!![audioId] = ProgressState();
        }
        recordInfo!![audioId]!!.progress = progress
        recordInfo!![audioId]!!.position = position


        // Both the repository's result and any failure are discarded.
        progressRecordRepository
                .recordPlayProgress(audioId, duration, position)
                .subscribe(IgnoreBooleanAction, IgnoreFailureAction)
    }


    /**
     * 记录当前进度到SP
     */
    fun recordCurrentToSp(audioId: String, duration: Int, position: Int) {
        // Writes "id|duration|position"; with three fields, getLatestProgress runs only its
        // updateAudioRecord branch on read-back.
        var sb = StringBuilder();
        sb.append(audioId).append("|").append(duration.toString()).append("|").append(position);
        Logger.d(TAG, "recordCurrentToSp record=" + sb  )
        PreferenceHelper.putString(PROGRESS_RECORD_KEY, sb.toString())
    }
}
