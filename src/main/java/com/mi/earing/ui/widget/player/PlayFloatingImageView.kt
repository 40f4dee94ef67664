package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mi.earing.R
import com.mi.earing.player.manager.PlayerManager

/**
 * The floating player's play image: the pause icon while the player plays, the play icon otherwise
 * (ImagePlayListener, registered on the player while attached).
 */
class PlayFloatingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    private val playListener = ImagePlayListener(this)

    init {
        setPlaying(false)
    }

    fun setPlaying(isPlaying: Boolean) {
        setImageResource(if (isPlaying) R.drawable.btn_list_pause else R.drawable.btn_list_play)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        setPlaying(PlayerManager.obtain().isPlaying())
        PlayerManager.obtain().addModeListener(playListener)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) PlayerManager.obtain().removeModeListener(playListener)
        super.onDetachedFromWindow()
    }
}
