package com.mi.earing.audiorecord.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import com.mi.earing.MainActivity

/**
 * The background-music row's volume bar: progress 0..[MAX_PROGRESS], [LEVEL_STEP] per step of the
 * music stream (AudioRecordManager.setSystemVolumeProgress maps 150 to the stream's maximum).
 * While the record page shows it, the volume keys move it one step.
 */
class SoundSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle) :
    SeekBar(context, attrs, defStyleAttr), MainActivity.VolumeKeyListener {

    /** Told of each change the volume keys make. */
    interface OnSoundSeekListener {
        fun onSoundSeek(level: Int)
    }

    private var soundSeekListener: OnSoundSeekListener? = null

    init {
        max = MAX_PROGRESS
    }

    fun setSoundSeekListener(listener: OnSoundSeekListener?) {
        soundSeekListener = listener
    }

    fun setSoundLevel(level: Int) {
        progress = level.coerceIn(0, MAX_PROGRESS)
    }

    override fun onVolumeUp() = stepBy(LEVEL_STEP)

    override fun onVolumeDown() = stepBy(-LEVEL_STEP)

    private fun stepBy(delta: Int) {
        setSoundLevel(progress + delta)
        soundSeekListener?.onSoundSeek(progress)
    }

    companion object {
        const val LEVEL_STEP = 10
        const val MAX_PROGRESS = 150

        /** The bar's progress for a music-stream volume (0..15). */
        fun volumeToLevel(volume: Int): Int = (volume * LEVEL_STEP).coerceIn(0, MAX_PROGRESS)
    }
}
