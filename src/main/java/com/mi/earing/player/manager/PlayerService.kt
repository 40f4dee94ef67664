/*
 * Bound service whose binder lets the player move the service in and out of the foreground and
 * react to screen events. The started flag tracks whether startForeground has been called:
 * enterForeground promotes the service once and sets it, while enterBackground and onDestroy
 * demote it and clear it. Both paths ask PlayerManager to refresh the notification first. When the
 * screen turns on during playback that has a current PlayInfo, the binder launches
 * LockScreenActivity, gated on MIUI by a preference.
 */
package com.mi.earing.player.manager

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.mi.earing.LockScreenActivity
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.player.PlayInfo
import com.mi.earing.util2.RomUtil
import timber.log.Timber

/**
 * Service for [PlayerManager] background Playing.
 * 本地播放的后台前台服务
 */
class PlayerService : Service() {

    companion object {
        private const val TAG = "PlayerService"
    }

    private val binder = PlayBinder()
    /**
     * Keeps repeated enterForeground calls from calling startForeground again.
     */
    private var started = false

    override fun onBind(intent: Intent?): IBinder {
        Timber.d("onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        started = false
        // Passing false leaves the current notification showing after the service leaves the
        // foreground.
        stopForeground(false)
        super.onDestroy()
    }

    inner class PlayBinder : Binder() {
        /**
         * Only logs the state; it takes no action.
         */
        fun onScreenOff2() {
            Logger.d(TAG, "onScreenOff() started=$started isPlaying=${PlayerManager.obtain().isPlaying()}")
        }

        fun onScreenOn2() {
            // 只考虑Miui
            if (RomUtil.isMiui() && !PreferenceHelper.getBoolean("SCREEN_ON", false)) {
                // Reached only on MIUI when the SCREEN_ON preference is unset or false; other ROMs
                // skip this check.
                return
            }
            Logger.i(TAG, "onScreenOn() started=${started} isPlaying=${PlayerManager.obtain().isPlaying()} DataContainer.hasData()= ${DataContainer.hasPlayable()}")
            if (PlayerManager.obtain().isPlaying() && DataContainer.hasPlayable()) {
                if (DataContainer.getCurrentPlayInfo() == null) return
                try {
                    val intent = Intent(this@PlayerService, LockScreenActivity::class.java)
                            // NEW_TASK is required because the activity is started from a service
                            // context rather than an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this@PlayerService.startActivity(intent)
                }catch (e: Exception){
                    // A failure to launch the lock screen is only logged.
                    Logger.e(TAG, e)
                }
            }
        }

        fun enterBackground(isPlaying: Boolean, info: PlayInfo?) {
            Timber.i("background, isPlaying=$isPlaying")
            stopForeground(false)
            started = false
            PlayerManager.obtain().updateNotification(isPlaying, info)

        }

        fun enterForeground(isPlaying: Boolean, info: PlayInfo?) {
            Timber.i("foreground, isPlaying=" + isPlaying)
            val defaultNotification = PlayerManager.obtain().notifyManager.buildNotification(isPlaying)
            // Uses the builder's default notification when PlayerManager returns null.
            val notification = PlayerManager.obtain().updateNotification(isPlaying, info) ?: defaultNotification
            // Notification id 100; when the service is already started, only the
            // updateNotification call above refreshes the notification.
            if (!started) {
                startForeground(100, notification)
                started = true
            }
        }
    }
}
