/*
 * Holds upload settings: endpoint, intervals in milliseconds (one minute and 25 minutes), batch
 * size, and the send and build functions.
 */
package fm.qingting.log

class LogConfig(
    val logApiUrl: String = "http://logger.example/logger.php",

    val logInterval: Long = 60 * 1000,

    val beaconInterval: Long = 25 * 60 * 1000,

    val batchSize: Int = 60,

    val committer: (LogBean) -> Boolean,

    val encryptor: (String, String) -> LogBean
)
