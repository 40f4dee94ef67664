/*
 * Pauses PlayerManager when audio focus is lost and resumes it on regain only if this listener did
 * the pausing, with the helper's flag as their shared state. Focus codes not matched below, such
 * as a ducking loss, are ignored.
 */
package com.mi.earing.player.manager

import android.media.AudioManager
import timber.log.Timber

class AudioFocusChangeListener internal constructor(internal val audioFocusHelper: AudioFocusHelper) :
    AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {


            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Timber.i("短时间失去声音焦点")
                // The flag records whether playback was running before the pause, so if the user
                // had already paused, a later gain does not start playback.
                audioFocusHelper.mVideoPausedByAudoFocusLoss = PlayerManager.obtain().isPlaying()
                if (PlayerManager.obtain().isPlaying()) {
                    PlayerManager.obtain().pause()
                }
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                Timber.i("获取声音焦点")
                // The flag is cleared after restarting so a later regain does not restart playback.
                if (audioFocusHelper.mVideoPausedByAudoFocusLoss) {
                    PlayerManager.obtain().start()
                    audioFocusHelper.mVideoPausedByAudoFocusLoss = false
                }

            }
            // Handled the same way as the transient loss.
            AudioManager.AUDIOFOCUS_LOSS // 长期失去声音焦点
            -> {
                audioFocusHelper.mVideoPausedByAudoFocusLoss = PlayerManager.obtain().isPlaying()
                if (PlayerManager.obtain().isPlaying()) {
                    PlayerManager.obtain().pause()
                }
            }
        }
    }
}
