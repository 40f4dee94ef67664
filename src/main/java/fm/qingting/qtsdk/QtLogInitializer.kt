package fm.qingting.qtsdk

import android.content.Context
import fm.qingting.log.LogConfig
import fm.qingting.log.LogUploader
import fm.qingting.log.Logger

internal object QtLogInitializer {

    fun initLogging(context: Context) {
        // The same key bytes are used by both the encryptor and the committer.
        val secret = "<log-secret-key>".toByteArray()
        val agent = "Android-RadioApp QT-ANDROID-OPENSDK/special-1.9.0.190 fm.qingting.qtsdk ${System.getProperty("http.agent")}"
        try {
            val encryptor = LogUploader.createEncryptor(secret)
            val committer = LogUploader.createCommitter(secret, { QTSdk.getUserId() }, agent)
            Logger.start(LogConfig(committer = committer, encryptor = encryptor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
