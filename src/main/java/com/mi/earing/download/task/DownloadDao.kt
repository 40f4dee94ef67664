/*
 * Reads and writes download task rows in one SQLite table of the database opened by DbOpenHelper.
 * Rows are looked up by the id column, with download_id derived from url and path. insertOrUpdate
 * stamps the current time on each write, and queryAll returns rows newest first. The content
 * column is parsed back as JSON into BaseDownloadContent.
 */
package com.mi.earing.download.task

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.mi.earing.download.data.BaseDownloadContent
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.util2.JsonHelper

class DownloadDao(val context : Context, tableName: String?) {
    var db: SQLiteDatabase
    /**
     * Falls back to DEFAULT_TABLE when the constructor gets null.
     */
    private var tableName: String = DEFAULT_TABLE

    companion object {
        // default table name
        const val DEFAULT_TABLE = "default_download"
    }

    init {
        val dbOpenHelper = DbOpenHelper(context)
        // Opens the writable database once, at construction, on the constructing thread.
        db = dbOpenHelper.writableDatabase
        tableName?.let { this.tableName = it }
    }

    /**
     * 插入或更新
     * return 是否更新或插入成功
     */
    fun insertOrUpdate(downLoadData: DownLoadDBData): Boolean {
        // download_id is recomputed from url and path on every save, so changing either gives the
        // row a new download_id.
        downLoadData.downloadId = FileDownloadUtils.generateId(
            downLoadData.url,
            downLoadData.path
        )
        db.rawQuery("SELECT * FROM $tableName WHERE id=?", arrayOf(downLoadData.id.toString())).use { cursor ->
            //当前是最新时间
            downLoadData.createTime = System.currentTimeMillis()
            return if (!cursor.moveToFirst()) {
                //没找到此记录
                db.insert(tableName, null, downLoadData.toContentValues()) != -1L
            } else {
                //更新
                db.update(tableName, downLoadData.toContentValues(), "id=?", arrayOf(downLoadData.id.toString())) != -1
            }
        }
    }

    fun queryTask(dataId: String): DownLoadDBData? {
        val cursor = db.rawQuery("SELECT * FROM $tableName WHERE id=?", arrayOf(dataId))
        cursor.use {
            return if (cursor.moveToLast()) {
                parseCursor(cursor)
            } else {
                null
            }
        }
    }

    /**
     * 根据下载ID，删除一条下载记录
     */
    fun deleteByDownloadId(downloadId: Int) {
        db.delete(tableName, "download_id=?", arrayOf(downloadId.toString()))
    }

    /**
     * 查询全部下载记录
     */
    fun queryAll(): HashMap<String, DownLoadDBData> {
        db.rawQuery("SELECT * FROM $tableName ORDER BY create_time DESC", null).use {
            // The LinkedHashMap keeps the newest-first SQL order for callers that iterate it.
            val downloads = LinkedHashMap<String, DownLoadDBData>()
            if (it.moveToFirst()) {
                do {
                    val dataId = it.getInt(it.getColumnIndex("id")).toString()
                    // If two rows share an id, the older row's data replaces the newer one's but
                    // keeps the newer one's position.
                    downloads[dataId] = parseCursor(it)
                } while (it.moveToNext())
            }
            return downloads
        }
    }

    /**
     * 将cursor当前行解析为下载数据
     */
    private fun parseCursor(cursor: Cursor): DownLoadDBData {
        val downLoadData = DownLoadDBData()
        downLoadData.id = cursor.getInt(cursor.getColumnIndex("id"))
        downLoadData.url = cursor.getString(cursor.getColumnIndex("url"))
        downLoadData.downloadId = cursor.getInt(cursor.getColumnIndex("download_id"))
        downLoadData.fileSize = cursor.getLong(cursor.getColumnIndex("file_size"))
        downLoadData.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
        downLoadData.path = cursor.getString(cursor.getColumnIndex("path"))
        downLoadData.contentData = JsonHelper.getInstance().fromJson(
            cursor.getString(cursor.getColumnIndex("content")), BaseDownloadContent::class.java
        )
        return downLoadData
    }

    fun clearUrl(dataId: String?) {
        // A null id does nothing; otherwise the stored row is reloaded, its url blanked and
        // written back without restamping createTime, and the in-memory cache is left untouched.
        if (dataId == null) return

        queryTask(dataId)?.let {
            it.url = ""
            db.update(tableName, it.toContentValues(), "id=?", arrayOf(dataId))
        }
    }
}
