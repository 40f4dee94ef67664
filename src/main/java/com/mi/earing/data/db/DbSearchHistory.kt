/*
 * Stores search keywords as rows in the Sabres store, each with the time it was last saved. Only
 * the companion helpers can write, since the setters are private. They stamp the current time and
 * save asynchronously. Reads go through getQuery.
 */
package com.mi.earing.data.db

import android.text.TextUtils

import com.sabres.SabresObject
import com.sabres.SabresQuery

class DbSearchHistory : SabresObject() {

    fun getSearchKeyword(): String {
        return getString(SEARCH_KEYWORD)
    }

    private fun setSearchKeyword(keyword: String) {
        put(SEARCH_KEYWORD, keyword)
    }

    fun getLastUpdate(): Long {
        return getLong(LAST_UPDATE)
    }

    private fun setLastUpdate(lastUpdate: Long) {
        put(LAST_UPDATE, lastUpdate)
    }

    companion object {
        const val SEARCH_KEYWORD = "search_keyword"
        const val LAST_UPDATE = "last_update"

        fun getQuery(): SabresQuery<DbSearchHistory> {
            return SabresQuery.getQuery(DbSearchHistory::class.java)
        }

        /**
         * An empty keyword is skipped. Otherwise each call adds a new row, so saving the same
         * keyword twice leaves two rows unless the caller uses updateHistory for the existing one.
         */
        fun saveHistory(keyword: String) {
            if (!TextUtils.isEmpty(keyword)) {
                val history = DbSearchHistory()
                history.setSearchKeyword(keyword)
                history.setLastUpdate(System.currentTimeMillis())
                history.saveInBackground()
            }
        }

        /**
         * Reuses an existing row, moving its keyword and timestamp forward instead of adding
         * another row.
         */
        fun updateHistory(dbSearchHistory: DbSearchHistory, keyword: String) {
            dbSearchHistory.setSearchKeyword(keyword)
            dbSearchHistory.setLastUpdate(System.currentTimeMillis())
            dbSearchHistory.saveInBackground()
        }

        /**
         * Deletes every stored history row in the background, so the rows may still exist when
         * this returns.
         */
        fun clearData() {
            SabresObject.deleteAllInBackground(DbSearchHistory::class.java)
        }
    }
}
