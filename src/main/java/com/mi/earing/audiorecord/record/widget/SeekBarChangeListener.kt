/*
 * Mirrors SoundSeekListener, but for touch drags.
 */
package com.mi.earing.audiorecord.record.widget

import android.widget.SeekBar
import com.mi.earing.audio.record.AudioRecordManager

/** Dragging the background-music row's volume bar: the music stream follows the bar. */
internal class SeekBarChangeListener(private val owner: BackgroudPlayerView) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags count here. setSoundLevel from the volume keys also fires this callback, and
        // that path already sets the volume through SoundSeekListener.
        if (fromUser) {
            AudioRecordManager.setSystemVolumeProgress(owner.context, progress, false)
            owner.onSoundBarSeeking(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
