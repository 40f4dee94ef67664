/*
 * Creates and opens the SQLite database of download records. On first open, SQLiteOpenHelper calls
 * onCreate, which builds one table whose column names come from DownLoadDBData's constants.
 */
package com.mi.earing.download.task

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mi.earing.download.data.DownLoadDBData

/**
 * The download records database, with DownloadDao's default table (one row per DownLoadDBData).
 */
class DbOpenHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    companion object {
        private const val DATABASE_NAME = "download.db"
        private const val VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is new. ID is the INTEGER PRIMARY KEY, so it doubles as
        // the row id, and one row per id is kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS ${DownloadDao.DEFAULT_TABLE} (" +
                "${DownLoadDBData.ID} INTEGER PRIMARY KEY, " +
                "${DownLoadDBData.URL} TEXT, " +
                "${DownLoadDBData.DOWNLOAD_ID} INTEGER, " +
                "${DownLoadDBData.FILE_SIZE} INTEGER, " +
                "${DownLoadDBData.CREATE_TIME} INTEGER, " +
                "${DownLoadDBData.CONTENT} TEXT, " +
                "${DownLoadDBData.PATH} TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
