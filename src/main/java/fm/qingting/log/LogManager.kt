/*
 * Runs two background upload loops over a local LogStore. start() launches one thread for logs and
 * one for beacons, and each loop calls nextLogDelay or nextBeaconDelay to upload a batch and learn
 * how long to sleep. stop() sets the volatile flag both loops poll and interrupts their sleeps.
 * Logs go out one at a time through the configured committer, while beacons are grouped, gzipped
 * and POSTed in a single request. Rows are deleted from the store only after a send reported
 * success.
 */
package fm.qingting.log

import app.misc.NetworkMonitor
import fm.qingting.common.exception.ErrorReporter
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

object LogManager {
    private val database = LogStore()
    private var logThread: Thread? = null
    private var beaconThread: Thread? = null
    /**
     * Both upload threads read this on every pass, and volatile makes a stop() from another thread
     * visible without locking.
     */
    @Volatile
    var stopped = false

    /**
     * While offline no upload runs and the loop waits a full beacon interval; the online branch
     * returns that same interval.
     */
    fun nextBeaconDelay(): Long {
        return if (NetworkMonitor.instance.isDisconnected) {
            Logger.config.beaconInterval
        } else {
            uploadBeacons()
        }
    }

    /**
     * Same pattern as nextBeaconDelay, using the log interval and uploadLogs.
     */
    fun nextLogDelay(): Long {
        return if (NetworkMonitor.instance.isDisconnected) {
            Logger.config.logInterval
        } else {
            uploadLogs()
        }
    }

    private fun uploadBeacons(): Long {
        val beacons = database.loadBeacons(Logger.config.batchSize)
        if (beacons.isNotEmpty()) {
            // A failed POST keeps the batch in the store, so the same beacons are retried after
            // the next interval.
            if (!sendBeacons(beacons)) return Logger.config.beaconInterval
            val ids = beacons.map(BeaconBean::id)
            try {
                // A failed delete is reported, not thrown, so those already-sent beacons may be
                // sent again on a later pass.
                database.deleteBeacons(ids)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }
        return Logger.config.beaconInterval
    }

    private fun uploadLogs(): Long {
        val config = Logger.config
        val logs = database.loadLogs(config.batchSize)
        if (logs.isNotEmpty()) {
            val uploadedIds = mutableListOf<Long>()
            for (log in logs) {
                // Each log is sent on its own; only logs the committer accepted and that carry an
                // id are deleted, and the rest wait for the next pass.
                if (config.committer(log)) {
                    log.id?.let(uploadedIds::add)
                }
            }
            try {
                database.deleteLogs(uploadedIds)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }
        return config.logInterval
    }

    /**
     * An interrupted loop still runs one more upload pass before it rechecks the flag and ends.
     */
    fun stop() {
        stopped = true
        logThread?.interrupt()
        beaconThread?.interrupt()
        logThread = null
        beaconThread = null
    }

    /**
     * Keeps both threads so stop() can interrupt them.
     */
    fun start() {
        val t1 = Thread(LogUploadTask)
        t1.start()
        logThread = t1
        val t2 = Thread(BeaconUploadTask)
        t2.start()
        beaconThread = t2
    }

    /**
     * Builds a LogBean with the encryptor and hands it straight to the committer. Returns false if
     * encryption threw, otherwise the committer's result.
     */
    fun enqueue(type: String, content: String): Boolean {
        var log: LogBean? = null
        try {
            log = Logger.config.encryptor(type, content)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
        return if (log != null) Logger.config.committer(log) else false
    }

    private fun openConnection2(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Bounds connect to 5 s and read to 10 s, so a stalled server cannot hold the beacon
        // thread indefinitely.
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        return connection
    }

    private fun sendBeacons(beacons: List<BeaconBean>): Boolean {
        var connection: HttpURLConnection? = null
        try {
            connection = openConnection2(Logger.config.logApiUrl).also {
                it.requestMethod = "POST"
                it.doOutput = true
                it.setRequestProperty("Content-Encoding", "gzip")
            }
            // Closing the gzip stream through use writes its trailer before responseCode completes
            // the request.
            GZIPOutputStream(connection.outputStream).use { output ->
                writeBeacons(beacons, output)
            }
            // Only an exact 200 counts; an IOException falls through to return false.
            return connection.responseCode == 200
        } catch (e: IOException) {
        } finally {
            connection?.disconnect()
        }
        return false
    }

    // Groups beacon contents by type as "type:c1;c2;@"
    private fun writeBeacons(beacons: List<BeaconBean>, output: OutputStream) {
        // Example: beacons (a,x), (b,y), (a,z) give "a:x;z;@" and "b:y;@". Input order is kept
        // within a type, but group order follows the HashMap.
        val beaconTypeBuckets = HashMap<String, StringBuilder>()
        for (beacon in beacons) {
            val type = beacon.type
            beaconTypeBuckets.getOrPut(type, { StringBuilder() })
                .append(beacon.content)
                .append(";")
        }
        for ((type, content) in beaconTypeBuckets) {
            output.write(type.toByteArray())
            output.write(":".toByteArray())
            output.write(content.toString().toByteArray())
            output.write("@".toByteArray())
        }
    }
}
