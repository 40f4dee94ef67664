/*
 * Keeps every reported level in a list and redraws from it, drawing only the most recent levels
 * that fit the width.
 */
package com.mi.earing.audiorecord.record.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mi.earing.audiorecord.record.manager.AudioRecorder

/**
 * The recording page's waveform: one bar per level the recorder reports (AudioRecorder's dB
 * values, 0 to about 6000), the newest at the right edge.
 */
class RecordWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), AudioRecorder.IAudioDataUpdate {

    private val levels = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF6532F4.toInt()
        strokeWidth = BAR_WIDTH
    }

    /** Called on the recorder's thread. */
    override fun onAudioDataUpdate(db: Int) {
        // The list is filled on the recorder's thread and read in onDraw on the UI thread, so both
        // lock it. postInvalidate is the redraw call that works off the UI thread.
        synchronized(levels) { levels.add(db) }
        postInvalidate()
    }

    fun clear() {
        synchronized(levels) { levels.clear() }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val middle = height / 2f
        // Each bar takes twice BAR_WIDTH, so a view 800 px wide gives 100 bars.
        val bars = (width / (BAR_WIDTH * 2)).toInt()
        synchronized(levels) {
            val shown = levels.takeLast(bars)
            shown.forEachIndexed { i, db ->
                val x = width - (shown.size - i) * BAR_WIDTH * 2
                // Caps the level at MAX_DB and scales it to half the height. With middle 100, a
                // level of 3000 gives 50, and 0 or less still draws 1 px.
                val half = Math.max(1f, middle * Math.min(db, MAX_DB) / MAX_DB)
                canvas.drawLine(x, middle - half, x, middle + half, paint)
            }
        }
    }

    companion object {
        private const val BAR_WIDTH = 4f
        private const val MAX_DB = 6000
    }
}
