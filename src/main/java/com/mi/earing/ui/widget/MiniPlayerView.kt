package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The small player button (layout_mini_player, made by MiniPlayerViewCreator): the current audio's
 * play or pause icon. A click pauses while it plays; otherwise [openOrCloseAction] gets it
 * (MiniPlayerClickListener). While the audio plays the icon turns a [step] at a time; [finish] puts
 * it upright again.
 */
class MiniPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GlobalPlayerView(context, attrs, defStyleAttr) {

    var openOrCloseAction: View.OnClickListener? = null

    val isPlaying: Boolean
        get() = isPlayingCurrent()

    private val stepRunnable = MiniPlayerStepRunnable(this)
    private val finishRunnable = MiniPlayerFinishRunnable(this)

    init {
        setOnClickListener(MiniPlayerClickListener(this))
    }

    override fun refreshState() {
        super.refreshState()
        removeCallbacks(stepRunnable)
        removeCallbacks(finishRunnable)
        post(if (isPlaying) stepRunnable else finishRunnable)
    }

    fun step() {
        rotation = (rotation + STEP_DEGREES) % 360
        postDelayed(stepRunnable, STEP_MS)
    }

    fun finish() {
        removeCallbacks(stepRunnable)
        rotation = 0f
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(stepRunnable)
        removeCallbacks(finishRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val STEP_DEGREES = 6f
        private const val STEP_MS = 50L
    }
}
