package com.mi.earing.player.manager

import android.app.Notification
import android.graphics.Bitmap
import com.mi.earing.player.PlayInfo
import timber.log.Timber

/**
 * Puts the loaded cover on the notification that was already posted and posts it again under id
 * 100, while it is still the latest one.
 */
class NotifyBitmapTarget internal constructor(private val outer: NotifyManager,
                         private val notification: Notification,
                         private val info : PlayInfo) : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        try {
            Timber.i("onResourceReady")
            notification.largeIcon = resource
            // Clearing first keeps only the latest cover.
            NotifyManager.bitmapCache.clear()
            NotifyManager.bitmapCache.put(info.cover, resource)
            if (notification === outer.lastNotification) outer.notifyManager.notify(100, notification)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }
}
