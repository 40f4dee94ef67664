/*
 * Process-wide singleton that requests and abandons music-stream audio focus. One listener
 * instance is kept for its lifetime, so the abandon call passes the same object that was
 * registered. That listener reads and writes mVideoPausedByAudoFocusLoss to decide whether to
 * resume playback.
 */
package com.mi.earing.player.manager

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import timber.log.Timber

/**
 * Manages audio focus for the player.
 */
class AudioFocusHelper private constructor(private val mContext: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AudioFocusHelper? = null

        /**
         * Double-checked creation keeps the application context, so once an instance exists, later
         * calls ignore their context argument.
         */
        fun init(context: Context): AudioFocusHelper {
            if (null == instance) {
                synchronized(AudioFocusHelper::class.java) {
                    if (null == instance) {
                        instance = AudioFocusHelper(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    private var afChangeListener: AudioManager.OnAudioFocusChangeListener = AudioFocusChangeListener(this)
    /**
     * getSystemService may return null here, in which case requestAudioFocus looks it up again.
     */
    private var mAm =
        mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    internal var mVideoPausedByAudoFocusLoss = false

    fun requestAudioFocus(): Boolean {
        Timber.i("requestAudioFocus")
        if (null == mAm) {
            mAm = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        val result = mAm?.requestAudioFocus(
            afChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // Returns false when the AudioManager is still null or when the request is not granted.
        return result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun releaseAudioFocus() {
        // Does nothing when no AudioManager was obtained.
        mAm?.abandonAudioFocus(afChangeListener)
    }
}
