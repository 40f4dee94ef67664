/*
 * Turns upload callbacks into notifications for its UploadService, all under one notification id
 * so each post replaces the previous one. Progress updates the foreground notification in place.
 * Success and failure leave the foreground, post a final notification without a progress bar, and
 * stop the service. Cancel stops it with no final notification.
 */
package com.mi.earing.upload.service

import com.mi.earing.base.log.Logger
import com.mi.earing.R

class UploadNotifier(val mService: UploadService) : UploadListener {

    override fun onStart() {

    }

    override fun onProgress(progress: Int) {
        Logger.info(UploadService.TAG, "onProgress: $progress")
        var notiTitle = mService.getString(R.string.upload_notify, mService.mUploadTitle)
        val notiSubTitle = mService.getString(R.string.upload_notify_sub_tip)
        mService.getNotificationManager().notify(UploadService.UPLOAD_NOTIFY_ID,
            mService.buildNotification(notiTitle, notiSubTitle, progress))
    }

    override fun onSuccess() {
        Logger.info(UploadService.TAG, "onProgress: onSuccess")
        mService.stopForeground(true)
        // stopForeground(true) has already removed the old notification, so this posts a new one
        // that stays after stopSelf; progress -1 drops the bar.
        mService.getNotificationManager().notify(UploadService.UPLOAD_NOTIFY_ID,
            mService.buildNotification("上传成功－" + mService.mUploadTitle, "", progress = -1))
        mService.stopSelf()
    }

    override fun onFailed() {
        Logger.info(UploadService.TAG, "onProgress: onFailed")
        mService.stopForeground(true)
        mService.getNotificationManager().notify(UploadService.UPLOAD_NOTIFY_ID,
            mService.buildNotification("上传失败－" + mService.mUploadTitle, "", progress = -1))
        mService.stopSelf()
    }

    override fun onCanceled() {
        Logger.info(UploadService.TAG, "onProgress: onCanceled")
        mService.stopForeground(true)
        mService.stopSelf()
    }

}
