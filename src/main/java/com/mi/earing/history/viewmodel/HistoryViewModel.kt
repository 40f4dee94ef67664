package com.mi.earing.history.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.repository.HistoryRepository

/**
 * The history pages' view of HistoryRepository: the recent rows, their count and deleting rows.
 * Loads run on the io thread; the LiveData get the results.
 */
class HistoryViewModel : ViewModel() {

    private val repository = HistoryRepository.getInstance()

    /** The most recent rows (a List of HistoryItem), newest first; refreshed by loadHistory and after a delete. */
    @Suppress("UNCHECKED_CAST")
    val historyList: LiveData<Any?>
        get() = repository.liveData as LiveData<Any?>

    fun loadHistory() = repository.loadData()

    /** Starts a count and returns the LiveData that receives it. */
    fun getCount(): LiveData<Int> = repository.loadDataCount()

    fun deleteHistory(list: List<HistoryItem>) = repository.deleteData(list)
}
