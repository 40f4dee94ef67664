package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R

/**
 * A list row's play button ([apv]) with its text (duration or date) beside it. The text turns black
 * while the row's audio plays and grey otherwise (white while the view is highlighted); the play
 * state is passed on to [mUII].
 */
class SoundAudioPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var apv: AudioPlayerView? = null
    var textView: TextView? = null
    var mUII: ListPlayerCoverView.PlayStateListener? = null

    /** The big play button, or the small one. */
    var bigImage: Boolean = true
        set(value) {
            field = value
            val size = resources.getDimensionPixelSize(if (value) R.dimen.sound_play_big else R.dimen.sound_play_small)
            apv?.layoutParams = apv?.layoutParams?.apply {
                width = size
                height = size
            }
        }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_sound_audio_play_view, this, true)
        apv = findViewById(R.id.sound_play_button)
        textView = findViewById(R.id.sound_play_text)
        apv?.mUII = SoundPlayStateListener(this)
    }

    fun isHighlighted(): Boolean = isSelected
}
