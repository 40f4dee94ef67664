/*
 * Runs an upload as a foreground service that clients drive through a bound binder. startUpload
 * hands the upload info and an UploadNotifier to the upload repository, records the title and
 * enters the foreground with a 0% notification. The notifier then reads mUploadTitle and calls
 * buildNotification and getNotificationManager to update or finish that notification. cancelUpload
 * removes the notification, asks the repository to cancel and leaves the foreground.
 */
package com.mi.earing.upload.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.annotation.NonNull
import android.support.v4.app.NotificationCompat
import com.mi.earing.MainActivity
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.upload.repository.UploadRepository
import com.mi.earing.upload.data.UploadAudioInfo

class UploadService : Service() {

    companion object {
        const val TAG = "UploadService"
        /**
         * One id for every upload notification, so startForeground, notify and cancel all act on
         * the same entry.
         */
        const val UPLOAD_NOTIFY_ID: Int = 110
    }

    private val mUploadRepository = UploadRepository.getInstance()
    private val mUploadBinder = UploadBinder()
    private val mListener = UploadNotifier(this)

    /**
     * Empty until startUpload sets it; the notifier builds its titles from it.
     */
    var mUploadTitle: String = ""

    inner class UploadBinder : Binder() {


        fun startUpload(uploadInfo: UploadAudioInfo) {
            Logger.info(TAG, "startUpload")
            mUploadRepository.requestUploadInfo(uploadInfo, mListener)

            mUploadTitle = uploadInfo.audioInfo!!.name
            var notiTitle = getString(R.string.upload_notify, mUploadTitle)
            val notiSubTitle = getString(R.string.upload_notify_sub_tip)

            // Progress 0 shows an empty bar and a "0%" subtext.
            startForeground(UPLOAD_NOTIFY_ID, buildNotification(notiTitle, notiSubTitle, progress = 0))
        }

        fun reset() {

        }

        fun cancelUpload() {
            Logger.info(TAG, "Upload cancel")

            getNotificationManager().cancel(UploadService.UPLOAD_NOTIFY_ID)

            mUploadRepository.cancelUploadInfo()

            stopForeground(true)
        }

    }

    fun getNotificationManager(): NotificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @NonNull
    override fun onBind(intent: Intent): IBinder {
        return mUploadBinder
    }


    fun buildNotification(title: String, subTitle: String, progress: Int): Notification {
        // Channels exist only from Android O; recreating the "upload" channel on each call does
        // not add a second one, and the builder below uses the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "upload"
            val channelName = "示例电台"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, channelName, importance)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        val uri = Uri.parse("erting://main/view/mine")
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.data = uri
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, so
        // tapping any of these notifications opens MainActivity with this URI as its data.
        val pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notify = NotificationCompat.Builder(this, "upload")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setWhen(System.currentTimeMillis())
            .setPriority(-1)
            .setContentIntent(pi)
            .setContentTitle(title)
            .setContentText(subTitle)

        // A negative progress leaves the notification without a progress bar
        if (progress >= 0) {
            // The maximum is 100, so progress is read as a percentage: 42 draws the bar at 42 of
            // 100 and the subtext reads "42%".
            notify.setProgress(100, progress, false)
            notify.setSubText("$progress%")
        }
        return notify.build()
    }

}
