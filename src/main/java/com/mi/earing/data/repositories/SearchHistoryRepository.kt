package com.mi.earing.data.repositories

import android.text.TextUtils
import com.mi.earing.data.db.DbSearchHistory
import rx.Observable

/**
 * The search page's history, kept in DbSearchHistory: the keywords newest first. Saving a keyword
 * that is there already moves it to the front instead of adding it twice. Answers arrive on the
 * main thread, as the sabres queries deliver.
 */
class SearchHistoryRepository {

    fun loadDataFromDb(): Observable<List<String>> =
            findAll().map { rows -> rows.sortedByDescending { it.getLastUpdate() }.map { it.getSearchKeyword() } }

    /** Emits false for an empty keyword, which is not kept. */
    fun saveSearchHistory(keyword: String): Observable<Boolean> = findAll().map { rows ->
        if (TextUtils.isEmpty(keyword)) {
            false
        } else {
            val row = rows.firstOrNull { it.getSearchKeyword() == keyword }
            if (row != null) DbSearchHistory.updateHistory(row, keyword) else DbSearchHistory.saveHistory(keyword)
            true
        }
    }

    private fun findAll(): Observable<List<DbSearchHistory>> = Observable.create { subscriber ->
        DbSearchHistory.getQuery().findInBackground { list, e ->
            if (e != null) {
                subscriber.onError(e)
            } else {
                subscriber.onNext(list ?: emptyList())
                subscriber.onCompleted()
            }
        }
    }
}
