/*
 * Turns media-button key broadcasts into commands on the player manager. Only key-down events are
 * acted on. Headset-hook presses are counted in the shared clickCount and handled by a
 * ClickRunnable posted 500 ms after the first press. The other media keys map directly to pause,
 * start, next or previous.
 */
package com.mi.earing.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import com.mi.earing.base.log.Logger
import com.mi.earing.player.manager.PlayerManager

class MediaButtonReceiver : BroadcastReceiver() {

    // Read on each use: the system may make the declared receiver before the app has started the
    // player.
    val mediaManager get() = PlayerManager.obtain()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // A press delivers both a down and an up event, so filtering on down acts once per press.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) return
        Logger.log(TAG, "onReceive: ${keyEvent.keyCode}")
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                clickCount++
                Logger.log(TAG, "onReceive: clickTime is $clickCount")
                // Only the first click schedules the handling; later clicks within the delay are just counted
                if (clickCount == 1) {
                    // The no-argument Handler binds to the current thread's Looper, which is the
                    // main thread inside onReceive.
                    Handler().postDelayed(ClickRunnable(this), 500)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> mediaManager.pause()
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (mediaManager.isPlaying()) mediaManager.pause()
                else mediaManager.start()
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> mediaManager.start()
            KeyEvent.KEYCODE_MEDIA_NEXT -> mediaManager.next()
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> mediaManager.previous()
            // Stop is handled the same way as pause.
            KeyEvent.KEYCODE_MEDIA_STOP -> mediaManager.pause()
        }
    }

    companion object {
        private const val TAG = "MediaButtonReceiver"

        /**
         * Kept in the companion so the count survives across broadcasts, since each broadcast may
         * reach a new receiver instance; this class only increments it.
         */
        var clickCount: Int = 0
    }
}
