/*
 * Routes media button events from the session to a new MediaButtonReceiver, calling its onReceive
 * directly with the stored context and the event intent.
 */
package com.mi.earing.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat

class MediaButtonCallback internal constructor(private val pendingIntent: PendingIntent
                                  , private val context: Context
                                  , private val handler: Handler) : MediaSessionCompat.Callback() {

    override fun onMediaButtonEvent(intent: Intent): Boolean {
        MediaButtonReceiver()
                .onReceive(context, intent)
        // Returning true marks each event as handled, and the base Callback handling is skipped.
        return true
    }
}
