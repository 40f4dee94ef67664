/*
 * Builds and posts the single media playback notification, id 100, with a media-style layout bound
 * to the app's media session and actions for speed, previous, play or pause, next and time.
 * updateNotification posts right away and, when the cover is not cached, starts a Glide load whose
 * NotifyBitmapTarget sets the cover on that same notification and reposts it only while
 * lastNotification still refers to it. The companion bitmapCache is shared across instances, and
 * clearNotification empties it and cancels the notification. Title and text come from
 * DataContainer's current PlayInfo at build time.
 */
package com.mi.earing.player.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.mi.earing.GlideUtils
import com.mi.earing.MainActivity
import com.mi.earing.R
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.PlayInfo
import timber.log.Timber
import java.util.HashMap

class NotifyManager constructor(
        val context: Context,
        val controller: DefaultController) {

    /**
     * notify and cancel always use id 100, so each post replaces the previous one.
     */
    internal val notifyManager: NotificationManager
            = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The notification posted last; a cover that arrives for an older one is not posted. */
    internal var lastNotification: Notification? = null

    companion object {
        var cachedBitmap: Bitmap? = null
        /**
         * Keyed by cover string; NotifyBitmapTarget clears it before each put, so it holds at most
         * one bitmap.
         */
        val bitmapCache: HashMap<String, Bitmap> = HashMap()
    }

    /**
     * Matches the stored speed by exact float equality; any other value, including 1.0, shows the
     * 1.0x icon.
     */
    private fun getSpeedDrawable(): Int {
        return when (PlaySpeed.getSpeed(context)) {
            PlaySpeed.SPEED_05 -> R.drawable.ic_lock_rate_05
            PlaySpeed.SPEED_15 -> R.drawable.ic_lock_rate_15
            PlaySpeed.SPEED_125 -> R.drawable.ic_lock_rate_125
            PlaySpeed.SPEED_175 -> R.drawable.ic_lock_rate_175
            PlaySpeed.SPEED_20 -> R.drawable.ic_lock_rate_200
            else -> R.drawable.ic_lock_rate_10
        }
    }

    /**
     * Resets the shared cache too, so the next updateNotification loads its cover again.
     */
    fun clearNotification() {
        cachedBitmap = null
        bitmapCache.clear()
        lastNotification = null
        notifyManager.cancel(100)
    }

    /**
     * Posts at once; if the cover is not cached, it loads in the background and the same
     * notification is posted again when it arrives, unless a newer one was posted meanwhile.
     */
    fun updateNotification(item: PlayInfo, isPlay: Boolean): Notification {
        Timber.d("updateNotification isPlaying =$isPlay")
        val builder = buildNotification(isPlay)
        setFlag(builder, Notification.FLAG_HIGH_PRIORITY, true)
        builder.priority = Notification.PRIORITY_MIN
        builder.fullScreenIntent = null
        // Set before posting and before the cover load starts, so a still pending load for an
        // older notification sees the mismatch and does not repost.
        lastNotification = builder

        var hasBitmap = false
        val bitmap = bitmapCache[item.cover]
        // A recycled bitmap counts as missing and triggers a fresh load.
        if (bitmap != null && !bitmap.isRecycled()) {
            builder.largeIcon = bitmap
            hasBitmap = true
        }


        // A posting failure is only logged; the cover load still starts when no bitmap was cached.
        try {
            notifyManager.notify(100, builder)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }

        if (hasBitmap) {
            Timber.i("already has bitmap, just return")
            return builder
        }
        // Scales the cover to 200x200 and caches both source and result on disk; the target keeps
        // this same notification object.
        GlideUtils.getRetriever(context)
                .asBitmap()
                .load(item.cover)
                .override(200, 200)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(NotifyBitmapTarget(this, builder, item))
        return  builder
    }

    /**
     * Sets or clears the given bits; clearing 0b0010 from flags 0b0110 leaves 0b0100.
     */
    private fun setFlag(notification: Notification, flags: Int, value: Boolean) {
        if (value) {
            notification.flags = notification.flags or flags
        } else {
            notification.flags = notification.flags and flags.inv()
        }
    }

    fun buildNotification(isPlaying: Boolean): Notification {
        // Channels exist only from Android O on, and re-creating an existing channel id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a channel.
            val channelId = "mifm"
            val channelTitle = "耳听"
            val channelImportance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, channelTitle, channelImportance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }


        val builder = NotificationCompat.Builder(context.getApplicationContext(), "mifm")
        val intentMain = Intent(context.getApplicationContext(), MainActivity::class.java)
        intentMain.setData(Uri.parse("erting://main/view/player"));
        // Request code 0 is shared with the time action; their different data URIs keep the two
        // PendingIntents separate.
        val pi = PendingIntent.getActivity(context.getApplicationContext(),
                0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT)
        // An ongoing notification cannot be swiped away, so it stays while playing and becomes
        // dismissable when paused.
        if (isPlaying) {
            builder.setOngoing(true)
        } else {
            builder.setOngoing(false)
        }
        // Compact indices 1, 2 and 3 rely on addAction's fixed order: speed 0, prev 1, play/pause
        // 2, next 3, time 4.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setStyle(android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(MediaSessionManager.getMediaSession(context).sessionToken)
                        .setShowActionsInCompactView(1, 2, 3))
                .setShowWhen(false)
                .setContentIntent(pi)
        addAction(builder, isPlaying)

        // Read here rather than passed in, so the text follows DataContainer, not the item given
        // to updateNotification.
        val playInfo = DataContainer.getCurrentPlayInfo()
        if (playInfo != null) {
            builder.setContentTitle(playInfo.name)
            builder.setContentText(playInfo.uploader_name)
        }
        val notification = builder.build()
        return notification
    }

    private fun addAction(builder: NotificationCompat.Builder, isPlaying: Boolean) {
        builder.addAction(getSpeedDrawable(),
                "speed",
                getPlaybackAction("com.mi.earing.notify.speed"))
        // With no previous item, a disabled icon is shown and its intent carries the nothing
        // action.
        if (DataContainer.hasPrevious()) {
            builder.addAction(R.drawable.ic_lock_backward_normal,
                    "prev",
                    getPlaybackAction("com.mi.earing.notify.last"))
        } else {
            builder.addAction(R.drawable.ic_lock_backward_disable,
                    "prev",
                    getPlaybackAction("com.mi.earing.notify.nothing"))
        }
        if (isPlaying) {
            builder.addAction(R.drawable.ic_lock_pause,
                    "pause",
                    getPlaybackAction("com.mi.earing.notify.pause"))
        } else {
            builder.addAction(R.drawable.ic_lock_play,
                    "play",
                    getPlaybackAction("com.mi.earing.notify.play"))
        }
        if (DataContainer.hasNext()) {
            builder.addAction(R.drawable.ic_lock_forward_normal,
                    "next",
                    getPlaybackAction("com.mi.earing.notify.next"))
        } else {
            builder.addAction(R.drawable.ic_lock_forward_disable,
                    "next",
                    getPlaybackAction("com.mi.earing.notify.nothing"))
        }
        builder.addAction(R.drawable.ic_lock_time,
                "time",
                getPlaybackAction("com.mi.earing.notify.time"))
    }

    /**
     * Time opens MainActivity through a deep link with showTime=-1; every other action becomes a
     * broadcast carrying only its action string.
     */
    private fun getPlaybackAction(action: String): PendingIntent {
        return when (action) {

            "com.mi.earing.notify.time" -> {
                val timeIntent = Intent(context.getApplicationContext(), MainActivity::class.java)
                timeIntent.setData(Uri.parse("erting://main/view/player?showTime=-1"));
                PendingIntent.getActivity(context.getApplicationContext(),
                        0, timeIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            else -> {
                val intent = Intent()
                intent.setAction(action);
                // All broadcasts share request code 4 and differ by action, so disabled prev and
                // next resolve to one shared PendingIntent.
                PendingIntent.getBroadcast(context.getApplicationContext(), 4, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }
}
