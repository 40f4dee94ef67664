/*
 * Exposes two Room tables through a content provider: "temp_data" URIs go to the log DAO and
 * "logs" URIs go to the beacon DAO. Each row crosses the provider boundary as a parcel-serialized
 * byte array in a single "data" column, both on insert and in query cursors. The database is built
 * lazily on first access under a lock, so onCreate only registers URI patterns. Delete calls take
 * a comma-separated id list in the selection string, and an unmatched URI throws
 * IllegalArgumentException.
 */
package fm.qingting.log

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.serial.SerializationUtils
import fm.qingting.common.exception.ErrorReporter

internal class LogProvider : ContentProvider() {
    /**
     * Filled in onCreate. Any URI outside the four registered patterns matches as NO_MATCH and
     * falls to the unknown-URI branch.
     */
    private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Stays null until the database getter first runs.
     */
    private var databaseCache: LogDatabase? = null

    private val database: LogDatabase
        /**
         * Synchronized so that calls arriving on different binder threads cannot each create their
         * own database instance.
         */
        @Synchronized get() {
            if (databaseCache == null) {
                databaseCache = createDatabase(context!!)
            }
            return databaseCache!!
        }

    override fun onCreate(): Boolean {
        // The authority is the host package name plus a fixed suffix, so package "com.example"
        // gives "com.example.fm.qingting.log".
        val authority = "${context!!.packageName}.fm.qingting.log"

        // The bare path and the path with a numeric id map to the same code; query later reads
        // that id as a row limit.
        uriMatcher.addURI(authority, "temp_data", LOGS_TEMPORARY)
        uriMatcher.addURI(authority, "temp_data/#", LOGS_TEMPORARY)
        uriMatcher.addURI(authority, "logs", BEACONS)
        uriMatcher.addURI(authority, "logs/#", BEACONS)

        return true
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * The caller must put the serialized bean under the "data" key; the method returns null rather
     * than a URI for the new row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        assert(values != null)

        when (uriMatcher.match(uri)) {
            LOGS_TEMPORARY -> database.logDao().insertLog(SerializationUtils.deserializeParcelable(values!!.getAsByteArray("data"), LogBean::class.java))
            BEACONS -> database.beaconDao().insert(SerializationUtils.deserializeParcelable(values!!.getAsByteArray("data"), BeaconBean::class.java))
            else -> throwUnknownUriException(uri)
        }

        return null
    }

    /**
     * Every value is deserialized before anything is written. The result is the size of the id
     * array the DAO returns, so an empty array gives 0.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        when (uriMatcher.match(uri)) {
            LOGS_TEMPORARY -> {
                val logs = ArrayList<LogBean>(values.size)
                for (i in 0 until values.size) {
                    logs.add(SerializationUtils.deserializeParcelable(values[i].getAsByteArray("data"), LogBean::class.java))
                }
                return database.logDao().insertLogsForIds(logs).size
            }
            BEACONS -> {
                val beacons = ArrayList<BeaconBean>(values.size)
                for (i in 0 until values.size) {
                    beacons.add(SerializationUtils.deserializeParcelable(values[i].getAsByteArray("data"), BeaconBean::class.java))
                }
                return database.beaconDao().insertAll(beacons).size
            }
            else -> throwUnknownUriException(uri)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        when (uriMatcher.match(uri)) {
            LOGS_TEMPORARY -> {
                // An id of 0 returns every row, any other id limits the number of rows
                var temporary = ContentUris.parseId(uri).toInt()
                val allLogs: List<LogBean>
                allLogs = if (temporary == 0) database.logDao().queryAllLogs() else database.logDao().queryLogsLimit(temporary)

                // This is a one-column cursor sized to the result. Each row re-serializes one bean
                // into the same byte form that insert accepts.
                val resultLogs = MatrixCursor(arrayOf("data"), allLogs!!.size)
                for (l in allLogs!!) {
                    resultLogs.addRow(arrayOf(SerializationUtils.serializeParcelable(l)))
                }
                return resultLogs
            }
            BEACONS -> {
                // The same rule applies to beacons: "logs/0" returns every beacon, and "logs/50"
                // returns the 50 with the lowest ids.
                var temporary = ContentUris.parseId(uri).toInt()

                val allBeacons: List<BeaconBean>
                allBeacons = if (temporary == 0) database.beaconDao().all else database.beaconDao().getAllLimited(temporary)

                val resultBeacons = MatrixCursor(arrayOf("data"), allBeacons!!.size)
                for (l in allBeacons!!) {
                    resultBeacons.addRow(arrayOf(SerializationUtils.serializeParcelable(l)))
                }
                return resultBeacons
            }

            else -> throwUnknownUriException(uri)
        }
    }

    /**
     * A null selection throws NullPointerException. For selection "3,7,x", ids 3 and 7 are kept,
     * while "x" is reported and skipped. " 7" with a space is also rejected, because parseLong
     * does not trim.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        when (uriMatcher.match(uri)) {
            LOGS_TEMPORARY -> {
                if (selection == null)
                    throw NullPointerException()

                val logs = selection.split(",")
                val logsToDelete = ArrayList<LogBean>()
                for (s in logs) {
                    var l: LogBean? = null
                    try {
                        // Only the id is filled in; every other field keeps the default from the
                        // no-argument constructor.
                        l = LogBean()
                        l.id = java.lang.Long.parseLong(s)
                    } catch (th: Exception) {
                        ErrorReporter.report("Wrong selection $selection", th)
                        l = null
                    }

                    if (l != null)
                        logsToDelete.add(l)
                }
                database.logDao().insertLogs(logsToDelete)
                // The result counts parsed ids, not rows the DAO actually touched.
                return logsToDelete.size
            }

            BEACONS -> {
                if (selection == null)
                    throw NullPointerException()

                val ids = selection.split(",")
                val beaconsToDelete = ArrayList<BeaconBean>()
                for (s in ids) {
                    var b: BeaconBean? = null
                    try {
                        b = BeaconBean()
                        b.id = java.lang.Long.parseLong(s)
                    } catch (th: Exception) {
                        ErrorReporter.report("Wrong selection $selection", th)
                        b = null
                    }

                    if (b != null)
                        beaconsToDelete.add(b)
                }
                // Room's @Delete matches entities by primary key, so ids with no stored row are
                // simply ignored, yet they are still counted in the return value.
                database.beaconDao().delete(beaconsToDelete)
                return beaconsToDelete.size
            }

            else -> throwUnknownUriException(uri)
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Update throws for every URI, including the registered ones.
        throw UnsupportedOperationException()
    }

    /**
     * The Nothing return type lets the when branches in insert, bulkInsert, query and delete call
     * this where a value is expected.
     */
    private fun throwUnknownUriException(uri: Uri): Nothing {
        throw IllegalArgumentException("Unknown uri $uri")
    }

    companion object {
        /**
         * These match codes are registered with uriMatcher in onCreate and checked in every when
         * block.
         */
        private val LOGS_TEMPORARY = 1
        private val BEACONS = 2
    }
}
