/*
 * Single shared access point to play history: each public method wraps one OnSubscribe class, and
 * most run it on the io scheduler and deliver results through liveData and countLiveData instead
 * of returning them. loadDataFromDb and saveData hand back unsubscribed Observables, so the caller
 * chooses the thread. saveData also skips a repeated save of the same audio within 500 ms.
 */
package com.mi.earing.history.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.log.Logger
import rx.schedulers.Schedulers.io
import com.mi.earing.base.utils.Utils
import com.mi.earing.history.data.HistoryDatabase
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.PlayInfo
import com.mi.earing.util.AsyncTaskSubscriber
import rx.Observable

/**
 * 播放历史的数据访问层
 */
class HistoryRepository {
    companion object {
        const val MAX_HISTORY_COUNT = 50
        internal const val TAG = "HistoryRepository"

        @Volatile
        private var instance: HistoryRepository? = null

        fun getInstance(): HistoryRepository {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second null check inside stops two threads from both creating an instance.
            return instance ?: synchronized(this) {
                instance ?: HistoryRepository().also { instance = it }
            }
        }
    }

    internal val historyDao =
            HistoryDatabase.getInstance(Utils.getApp()).historyDao()
    val liveData = MutableLiveData<List<HistoryItem>>()
    internal val countLiveData = MutableLiveData<Int>()
    /**
     * Set only once a save actually runs; saveData reads it to suppress rapid duplicates.
     */
    internal var lastSavedId = ""
    private var lastSavedTime = 0L

    fun clearData() {
        Logger.i(TAG, "clearData")
        Observable.create(ClearDataOnSubscribe(this))
                .subscribeOn(io())
                .subscribe(AsyncTaskSubscriber())
    }

    fun loadData() {
        Logger.i(TAG, "loadData")
        Observable.create(LoadDataOnSubscribe(this))
                .subscribeOn(io())
                .subscribe(AsyncTaskSubscriber())
    }

    /**
     * Returns the LiveData at once; the new count arrives later, when the background query posts
     * it.
     */
    fun loadDataCount(): MutableLiveData<Int> {
        Logger.i(TAG, "loadDataCount")
        Observable.create(LoadCountOnSubscribe(this))
                .subscribeOn(io())
                .subscribe(AsyncTaskSubscriber())
        return countLiveData
    }

    fun updateHistoryPosition(audioId: String, position: Int) {
        Logger.i(TAG, "updateHistoryPosition: audioId $audioId," +
                " position $position")
        Observable.create(UpdatePositionOnSubscribe(this, audioId, position))
                .subscribeOn(io())
                .subscribe(AsyncTaskSubscriber())
    }

    fun loadDataFromDb(size: Int): Observable<List<HistoryItem>> {
        return Observable.create(LoadPageOnSubscribe(this, size))
    }

    fun deleteData(deleteList: List<HistoryItem>) {
        Logger.i(TAG, "deleteData: size is ${deleteList.size}")
        // Errors go to LogErrorAction; on success the delete emits true and DeleteCompleteAction
        // refreshes list and count.
        Observable.create(DeleteListOnSubscribe(this, deleteList))
                .subscribeOn(io())
                .subscribe(DeleteCompleteAction(this, deleteList), LogErrorAction)
    }

    /**
     * 保存播放的播放进度
     */
    fun saveData(item: PlayInfo, position: Int): Observable<Boolean> {
        val audioId = item.id
        Logger.i(TAG, "saveData: $audioId, ${item.name}")
        // Example: saving id A at 1000 ms and again at 1300 ms returns empty; a third save at 1600
        // ms builds a new one.
        return if (lastSavedId == audioId &&
                System.currentTimeMillis() - lastSavedTime < 500) {
            Observable.empty()
        } else {
            // Stamped when the Observable is built, while lastSavedId is set only once the save
            // runs.
            lastSavedTime = System.currentTimeMillis()
            Observable.create(SaveDataOnSubscribe(this, audioId, position, item))
        }
    }
}
