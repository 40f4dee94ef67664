/*
 * Background thread that drains Logger.pendingQueue into two buffers that only this thread
 * touches. Each entry becomes a LogBean via Logger.config.encryptor and, for some types, also a
 * BeaconBean. Both buffers are written to Logger.logStore together and then cleared.
 */
package fm.qingting.log

import android.os.SystemClock
import android.util.Pair
import fm.qingting.common.exception.ErrorReporter
import java.util.concurrent.TimeUnit

private const val flushIntervalMillis = 1000L

/**
 * 常驻线程的数据库写入线程。
 */
internal class LogConsumer(name: String?) : Thread(name) {

    private var lastFlushTime = 0L;
    private val logBuffer = ArrayList<LogBean>()
    private val beaconBuffer = ArrayList<BeaconBean>()

    override fun run() {
        while (true) {
            var interrupted = false
            try {
                // Waits at most one second, so the flush check below still runs about once a
                // second when nothing arrives.
                val pair = Logger.pendingQueue.poll(flushIntervalMillis, TimeUnit.MILLISECONDS)
                if (pair != null) {
                    processEntry(pair)
                }
            } catch (e: InterruptedException) {
                interrupted = true
            } catch (e: IllegalMonitorStateException) {
                interrupted = true
            }

            // A flush needs a non-empty log buffer plus one trigger: more than ten entries, a
            // second elapsed, or an interrupt. Because lastFlushTime starts at 0, the first entry
            // usually flushes at once. Beacons are saved only inside these flushes.
            if (!logBuffer.isEmpty()
                    && (logBuffer.size > 10
                            || SystemClock.uptimeMillis() - lastFlushTime >= flushIntervalMillis
                            || interrupted
                            || Thread.interrupted())) {
                flushBuffers();
                lastFlushTime = SystemClock.uptimeMillis()
            }
        }
    }

    private fun processEntry(pair: Pair<String, String>) {
        val type = pair.first
        val content = pair.second

        val log = try {
            Logger.config.encryptor(type, content)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            null
        }
        if (log != null) {
            logBuffer.add(log)
        }

        // Case-insensitive substring match, so a type like "PlayLogV6Detail" is also kept as a
        // beacon, even when encryption failed.
        if (type.contains("playlogv6", true)
                || type.contains("PlayExperience", true)
                || type.contains("ad_track_v6", true)
                || type.contains("search_v6", true)) {
            val beacon = BeaconBean(type, content)
            beaconBuffer.add(beacon)
        }
    }

    private fun flushBuffers() {
        try {
            Logger.logStore.saveLogs(logBuffer)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        // Cleared even if saving threw, so a failed batch is dropped and not retried.
        logBuffer.clear()

        try {
            Logger.logStore.saveBeacons(beaconBuffer)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        beaconBuffer.clear()
    }

}
