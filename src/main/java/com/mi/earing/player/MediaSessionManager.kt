/*
 * Owns one process-wide MediaSessionCompat that takes media buttons and transport controls for the
 * player. initSession creates the session lazily the first time getMediaSession(context),
 * updatePlaybackState or updateMediaInfo finds none. It also enables MediaButtonReceiver and
 * registers a Bluetooth connection receiver, and release undoes both. Later calls push playback
 * state and cover art into that same session.
 */
package com.mi.earing.player

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mi.earing.GlideUtils
import com.mi.earing.base.log.Logger
import timber.log.Timber

object MediaSessionManager {
    private const val TAG = "FmMediaSession"
    // The transport actions the session supports, declared in every state it sets.
    private const val SUPPORTED_ACTIONS = (PlaybackStateCompat.ACTION_PLAY_PAUSE
            or PlaybackStateCompat.ACTION_PAUSE
            or PlaybackStateCompat.ACTION_PLAY
            or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            or PlaybackStateCompat.ACTION_FAST_FORWARD
            or PlaybackStateCompat.ACTION_STOP)

    /**
     * JvmName on the accessors keeps the JVM names getMediaSession and setMediaSession free for
     * the explicit functions below, which would otherwise clash with the generated property
     * accessors.
     */
    @get:JvmName("mediaSessionValue") @set:JvmName("mediaSessionValue") var mediaSession: MediaSessionCompat? = null

    /**
     * Created once with the object and registered in initSession; release guards the unregister
     * because the receiver may never have been registered.
     */
    private val bluetoothReceiver = BluetoothConnectionReceiver()

    /**
     * Only a flag stored for callers; nothing here reads it or ties it to the session's own
     * isActive.
     */
    private var sessionActive = false

    fun getMediaSession(): MediaSessionCompat? {
        return mediaSession
    }

    private fun initSession(context: Context) {
        val compName = ComponentName(context.packageName, MediaButtonReceiver::class.java.name)
        val pm = context.packageManager
        // Enabled at runtime so that media button broadcasts can reach MediaButtonReceiver;
        // DONT_KILL_APP keeps the process running through the change.
        pm.setComponentEnabledSetting(
                compName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        )

        val innerIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        innerIntent.component = compName
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent built for
        // the same receiver.
        val mediaPendingIntent = PendingIntent.getBroadcast(context, 0, innerIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val mainThreadHandler = Handler(Looper.getMainLooper())
        mediaSession = MediaSessionCompat(context, "mifm", compName, null)
        if (mediaSession != null) {
            val session = mediaSession!!
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            session.setMediaButtonReceiver(mediaPendingIntent)
            session.setPlaybackState(
                    PlaybackStateCompat
                            .Builder()
                            .setActions(SUPPORTED_ACTIONS).build()
            )
            val callback = MediaButtonCallback(mediaPendingIntent, context, mainThreadHandler)
            // Passing the main-thread handler delivers the session's callbacks on the main thread.
            session.setCallback(callback, mainThreadHandler)
            if (!session.isActive) {
                session.setActive(true)
            }
        }

        // Registered on every initSession, so after release clears the session, the next update
        // registers it again.
        val intentFilter = IntentFilter("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
        context.registerReceiver(bluetoothReceiver, intentFilter)
    }

    fun setMediaSession(mediaSession: MediaSessionCompat?) {
        this.mediaSession = mediaSession
    }

    fun release(context: Context) {
        if (mediaSession != null) {
            mediaSession!!.release()
            mediaSession = null
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when release runs twice or before any init.
        try {
            context.unregisterReceiver(bluetoothReceiver)
        } catch (e: IllegalArgumentException) {
            Logger.log(TAG, "release: BluetoothReceiver not registered")
        }

    }

    fun isSessionActive(): Boolean {
        return sessionActive
    }

    fun setSessionActive(active: Boolean) {
        sessionActive = active
    }

    fun getMediaSession(context: Context): MediaSessionCompat {
        if (mediaSession == null) {
            initSession(context)
        }
        return mediaSession!!
    }

    fun updatePlaybackState(context: Context, state: Int, position: Long, speed: Float) {
        if (mediaSession == null) {
            initSession(context)
        }
        val stateBuilder = PlaybackStateCompat.Builder()
        // A fresh builder carries no actions, so the actions from initSession are set again along
        // with state, position and speed.
        stateBuilder.setActions(SUPPORTED_ACTIONS)
        stateBuilder.setState(state, position, speed)
        mediaSession?.setPlaybackState(stateBuilder.build())
    }

    fun updateMediaInfo(context: Context, item: PlayInfo) {
        Timber.d("updateMediaInfo")
        if (mediaSession == null) {
            initSession(context)
        }
        // The cover is loaded as a 400x400 bitmap, cached on disk and handed to ArtworkTarget
        // together with the item. The load is asynchronous, so this method returns before the
        // artwork arrives.
        GlideUtils.getRetriever(context).asBitmap().load(item.cover).override(400, 400).diskCacheStrategy(DiskCacheStrategy.ALL).into(ArtworkTarget(item))
    }
}
