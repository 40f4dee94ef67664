/*
 * Receives notification-control and screen on/off broadcasts and forwards them to PlayerManager or
 * to the bound PlayerService binder. The companion keeps that binder in a static field and
 * registers a new receiver instance for every listed action. Its withServiceBound helper either
 * runs a callback right away, when the binder exists, or binds the service and hands the callback
 * to PlayerServiceConnection. Both notify methods route through that helper, so they work whether
 * or not the service is already bound.
 */
package com.mi.earing.player.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mi.earing.MainApp
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioStopEvent
import com.mi.earing.player.PlayInfo
import timber.log.Timber

class PlaybackReceiver : BroadcastReceiver() {
    /**
     * Obtained once when each receiver instance is created; most actions below use this reference.
     */
    val mediaManager = PlayerManager.obtain()

    companion object {
        const val ACTION_PAUSE: String = "com.mi.earing.notify.pause"
        const val ACTION_PLAY: String = "com.mi.earing.notify.play"
        const val ACTION_NEXT: String = "com.mi.earing.notify.next"
        const val ACTION_LAST: String = "com.mi.earing.notify.last"
        const val ACTION_CLOSE: String = "com.mi.earing.notify.close"
        const val ACTION_SPEED: String = "com.mi.earing.notify.speed"
        const val ACTION_TIME: String = "com.mi.earing.notify.time"
        const val ACTION_NOTHING: String = "com.mi.earing.notify.nothing"
        const val ACTION_AUDIO_STOP: String = "com.mi.earing.audio.stop"

        // Binder of the bound PlayerService
        var playerListener : PlayerService.PlayBinder? = null

        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(ACTION_PLAY)
            filter.addAction(ACTION_PAUSE)
            filter.addAction(ACTION_LAST)
            filter.addAction(ACTION_NEXT)
            filter.addAction(ACTION_CLOSE)
            filter.addAction(ACTION_SPEED)
            filter.addAction(ACTION_TIME)
            filter.addAction(ACTION_NOTHING)
            filter.addAction(ACTION_AUDIO_STOP)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)

            // The receiver is registered at runtime, and each call to register adds another
            // instance, so calling register twice means each broadcast is handled twice.
            context.registerReceiver(PlaybackReceiver(), filter)

            // Binds with no callback, only so the binder is available early.
            withServiceBound(context)
        }

        // Despite its name, this calls enterForeground on the binder.
        fun notifyPlaybackChange(isPlaying: Boolean, info: PlayInfo?) {
            withServiceBound(MainApp.instance) {
                playerListener?.enterForeground(isPlaying, info)
            }
        }

        // Despite its name, this calls enterBackground on the binder.
        fun notifyPlaybackStart(isPlaying: Boolean, info: PlayInfo?) {
            withServiceBound(MainApp.instance){
                playerListener?.enterBackground(isPlaying, info)
            }
        }

        // With a binder present, the callback runs synchronously. Otherwise BIND_AUTO_CREATE
        // creates the service if needed, and every call made while unbound issues another
        // bindService.
        private fun withServiceBound(context: Context, callback: (() -> Unit)? = null) {
            if(null != playerListener){
                callback?.let { it() }
                return
            }
            context.bindService(Intent(context, PlayerService::class.java),
                    PlayerServiceConnection(callback),  Context.BIND_AUTO_CREATE)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Android may pass nulls through this signature; such calls are dropped.
        if (context == null || intent == null) return
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> {
                playerListener?.onScreenOn2()
            }
            Intent.ACTION_SCREEN_OFF -> {
                playerListener?.onScreenOff2()
            }
            // This action is accepted and deliberately does nothing.
            ACTION_NOTHING -> {

            }
            ACTION_PLAY -> {
                Timber.i("AudioReceiver|start")
                mediaManager.start()
            }

            ACTION_PAUSE -> {
                Timber.i("AudioReceiver|pause")
                mediaManager.pause()
            }

            ACTION_LAST -> {
                Timber.i("AudioReceiver|playLast")
                mediaManager.previous()
            }

            ACTION_NEXT -> {
                Timber.i("AudioReceiver|playNext")
                mediaManager.playNext()
            }

            ACTION_CLOSE -> {
                Timber.i("AudioReceiver|stop")
                PlayerManager.obtain().stop()
            }

            ACTION_SPEED -> {
                Timber.i("AudioReceiver|speed")
                mediaManager.getController().speedNext()
            }
            ACTION_AUDIO_STOP -> {
                // Stop playback and reset the auto-off timer
                if (PlayerManager.obtain().isPlaying()) {
                    PlayerManager.obtain().pause()
                    PlayerManager.obtain().stop()
                }

                SleepTimer.saveTimer(SleepTimer.TIMER_NONE)
                EventPoster.post(AudioStopEvent())
            }
        }
    }
}
