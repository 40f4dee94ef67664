package com.mi.earing.player.manager

import android.media.AudioManager
import debug.log.DebugLog

class AudioFocusChangeListener internal constructor(internal val audioFocusHelper: AudioFocusHelper) :
    AudioManager.OnAudioFocusChangeListener {
    /**
     * Transient and permanent loss both pause and remember whether it was playing; other changes,
     * such as ducking, are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {


            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                DebugLog.i("短时间失去声音焦点")
                audioFocusHelper.mVideoPausedByAudoFocusLoss = LocalPlayer.getInstance().isPlaying()
                if (LocalPlayer.getInstance().isPlaying()) {
                    LocalPlayer.getInstance().pause()
                }
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                DebugLog.i("获取声音焦点")
                // The flag is not cleared after restarting; only the next loss event resets it.
                if (audioFocusHelper.mVideoPausedByAudoFocusLoss) {
                    LocalPlayer.getInstance().start()
                }

            }
            AudioManager.AUDIOFOCUS_LOSS // 长期失去声音焦点
            -> {
                audioFocusHelper.mVideoPausedByAudoFocusLoss = LocalPlayer.getInstance().isPlaying()
                if (LocalPlayer.getInstance().isPlaying()) {
                    LocalPlayer.getInstance().pause()
                }
            }
        }
    }
}
