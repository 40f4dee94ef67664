/*
 * Stores and loads logs and beacons through the app's ContentResolver, addressing tables with
 * buildLogUri. Beacons live in LOGS_TABLE and logs in TEMP_DATA_TABLE. Each record is serialized
 * as a Parcelable into a single "data" value and read back from cursor column 0. Loads pass the
 * count as the last path segment, saves use one bulkInsert per list, and deletes pass the ids as
 * the selection string. Load errors are swallowed, and whatever was read before the error is
 * returned.
 */
package fm.qingting.log

import android.content.ContentResolver
import android.content.ContentValues
import android.text.TextUtils
import app.context.getAppContext
import app.serial.SerializationUtils
import fm.qingting.common.exception.ErrorReporter
import java.util.LinkedList

/**
 * 通过ContentProvider存取数据库。
 */
class LogStore {

    /**
     * Errors are only printed here, while loadLogs reports them through ErrorReporter.
     */
    fun loadBeacons(count: Int): List<BeaconBean> {
        val beans = LinkedList<BeaconBean>()
        try {
            // For count 50 the URI ends in "/logs/50". A null cursor yields an empty list, and use
            // closes the cursor afterwards.
            getResolver().query(buildLogUri(LOGS_TABLE, count.toString()), null, null, null, null)
                    ?.use { cursor ->
                        while (cursor.moveToNext()) {
                            beans.add(SerializationUtils.deserializeParcelable(cursor.getBlob(0), BeaconBean::class.java))
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return beans
    }

    fun loadLogs(count: Int): List<LogBean> {
        val beans = LinkedList<LogBean>()
        try {
            getResolver().query(buildLogUri(TEMP_DATA_TABLE, count.toString()), null, null, null, null)
                    ?.use { cursor ->
                        while (cursor.moveToNext()) {
                            beans.add(SerializationUtils.deserializeParcelable(cursor.getBlob(0), LogBean::class.java))
                        }
                    }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return beans
    }

    fun saveBeacons(list: List<BeaconBean>) {
        // An empty list returns without touching the resolver.
        if (list.isEmpty()) return
        val contentValues = ArrayList<ContentValues>(list.size)
        list.forEach {
            val contentValue = ContentValues()
            contentValue.put("data", SerializationUtils.serializeParcelable(it))
            contentValues.add(contentValue)
        }
        val valuesArr = contentValues.toTypedArray()
        // Exceptions from bulkInsert reach the caller; LogConsumer catches and reports them.
        getResolver().bulkInsert(buildLogUri(LOGS_TABLE, null), valuesArr)
    }

    fun saveLogs(list: List<LogBean>) {
        if (list.isEmpty()) return
        val contentValues = ArrayList<ContentValues>(list.size)
        list.forEach {
            val contentValue = ContentValues()
            contentValue.put("data", SerializationUtils.serializeParcelable(it))
            contentValues.add(contentValue)
        }
        val valuesArr = contentValues.toTypedArray()
        getResolver().bulkInsert(buildLogUri(TEMP_DATA_TABLE, null), valuesArr)
    }

    fun deleteBeacons(ids: List<Long>) {
        if (ids.isEmpty()) return
        // For ids [3, 7, 9] the selection is "3,7,9", with no selection arguments.
        val selection = TextUtils.join(",", ids)
        getResolver().delete(buildLogUri(LOGS_TABLE, null), selection, null)
    }

    fun deleteLogs(ids: List<Long>) {
        if (ids.isEmpty()) return
        val selection = TextUtils.join(",", ids)
        getResolver().delete(buildLogUri(TEMP_DATA_TABLE, null), selection, null)
    }

    private fun getResolver(): ContentResolver {
        return getAppContext().getContentResolver()
    }

}
