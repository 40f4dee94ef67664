package fm.qingting.qtsdk

import android.content.Context
import android.preference.PreferenceManager
import fm.qingting.log.LogConfig
import fm.qingting.log.LogManager
import fm.qingting.log.LogUploader
import fm.qingting.log.Logger

internal object QtLogInitializer {

    /** Settings of the app (its default preferences): where logs and beacons go instead of the SDK's own hosts. */
    const val KEY_LOG_URL = "qt_log_url"
    const val KEY_BEACON_URL = "qt_beacon_url"

    fun initLogging(context: Context) {
        // The same key bytes are used by both the encryptor and the committer.
        val secret = "<log-secret-key>".toByteArray()
        val agent = "Android-RadioApp QT-ANDROID-OPENSDK/special-1.9.0.190 fm.qingting.qtsdk ${System.getProperty("http.agent")}"
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val beaconUrl = settings.getString(KEY_BEACON_URL, null)
        try {
            val encryptor = LogUploader.createEncryptor(secret)
            val committer = LogUploader.createCommitter(secret, { QTSdk.getUserId() }, agent, settings.getString(KEY_LOG_URL, null))
            Logger.start(if (beaconUrl == null) LogConfig(committer = committer, encryptor = encryptor)
                    else LogConfig(beaconUrl, committer = committer, encryptor = encryptor))
            // The upload threads: logs held while offline, and beacons
            LogManager.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
