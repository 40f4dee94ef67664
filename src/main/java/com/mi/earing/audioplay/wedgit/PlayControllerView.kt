/*
 * Inflates its layout into itself and finds the five child views once in init. It then gives the
 * seek bar and each of the three buttons a listener object built with this view. The public
 * setters only change what is shown, and none of them calls back into the listener.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.mi.earing.R

/**
 * The player page's controls: the sleep timer (with the minutes chosen), play/pause, next and the
 * progress bar. Every action goes to the listener; without one the controls do nothing.
 */
class PlayControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Renamed on the JVM because the explicit getListener() below would otherwise clash with the
     * getter Kotlin generates for this property.
     */
    @get:JvmName("listenerValue") @set:JvmName("listenerValue")
    var listener: PlayControllerListener? = null

    private val seekBar: SeekBar
    private val timerView: ImageView
    private val timerText: TextView
    private val playView: ImageView
    private val nextView: ImageView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_play_controller, this, true)
        seekBar = findViewById(R.id.sb_progress)
        timerView = findViewById(R.id.iv_timer)
        timerText = findViewById(R.id.tv_auto_off)
        playView = findViewById(R.id.iv_play)
        nextView = findViewById(R.id.iv_next)
        seekBar.setOnSeekBarChangeListener(PlayControllerSeekListener(this))
        timerView.setOnClickListener(PrevClickListener(this))
        playView.setOnClickListener(PlayControllerClickListener(this))
        nextView.setOnClickListener(NextClickListener(this))
    }

    fun getListener(): PlayControllerListener? = listener

    /**
     * Keeps the selected state and the icon in step: true shows the pause icon, false the play
     * icon.
     */
    fun setPlayingState(isPlaying: Boolean) {
        playView.isSelected = isPlaying
        playView.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    fun setProgress(progress: Int, secondaryProgress: Int) {
        seekBar.progress = progress
        seekBar.secondaryProgress = secondaryProgress
    }

    /** The sleep timer's label: the minutes chosen, or nothing when the timer is off (-1). */
    fun setCurrentAutoOffTime(minutes: Int) {
        // -2 means stop after the current item and gets its own text. 30 becomes the
        // auto_off_minutes text formatted with 30. Zero and every other negative clear the label.
        timerText.text = when {
            minutes == -2 -> context.getString(R.string.auto_off_after_current)
            minutes > 0 -> context.getString(R.string.auto_off_minutes, minutes)
            else -> ""
        }
    }

    /**
     * Shares timerText with the auto-off label, so whichever of the two setters ran last is what
     * shows.
     */
    fun setRemainingTime(remaining: String) {
        timerText.text = remaining
    }

    fun setNextEnabled(enabled: Boolean) {
        nextView.isEnabled = enabled
    }
}
