package com.mi.earing.audiorecord.record.widget

import com.mi.earing.audio.record.AudioRecordManager

/** Volume keys on the background-music row: the music stream follows the bar. */
internal class SoundSeekListener(private val owner: BackgroudPlayerView) : SoundSeekBar.OnSoundSeekListener {

    override fun onSoundSeek(level: Int) {
        AudioRecordManager.setSystemVolumeProgress(owner.context, level, false)
        owner.onSoundBarSeeking(level)
    }
}
