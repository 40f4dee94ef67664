/*
 * A clickable speed control that inflates its own layout, styles the speed label, and shows an
 * icon for the current playback speed. One debounced listener handles clicks. enableSpeed
 * re-attaches it and disableSpeed removes it, and each also swaps between the normal and disabled
 * icons. setCurrentSpeedView reloads the icon from the stored speed, but does so only after
 * mControllerParam is set and returns a listener.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.DebouncedClickListener as OnClickFastListener
import com.mi.earing.player.manager.PlaySpeed
import com.mi.earing.util2.TypefaceManager

class AudioPlaySpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * These lazy lookups resolve only because init inflates the layout into this view before
     * initView first uses them.
     */
    private val playSpeedText: TextView by lazy {
        findViewById<TextView>(R.id.tv_speed)
    }
    private val playSpeedImage: ImageView by lazy {
        findViewById<ImageView>(R.id.img_speed)
    }

    /**
     * Must be set before setCurrentSpeedView can refresh the icon, because that method does
     * nothing while this or its listener is null.
     */
    var mControllerParam: ControllerParam? = null

    private var mOnClickFastListener: OnClickFastListener = SpeedClickListener(this)

    interface ControllerParam {
        fun getListener(): ControllerListener?
    }

    fun getControllerListener() = mControllerParam?.getListener()

    fun getPlaySpeedImageDelegate(): ImageView = playSpeedImage

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_play_speed, this, true)
        initView()
    }

    fun disableSpeed() {
        this.setOnClickListener(null)
        playSpeedImage.setImageDrawable(resources.getDrawable(R.drawable.ic_play_rate_10_disable))
    }

    fun enableSpeed() {
        this.setOnClickListener(mOnClickFastListener)
        playSpeedImage.setImageDrawable(resources.getDrawable(R.drawable.ic_play_rate_10))
    }

    fun initView() {
        setOnClickListener(mOnClickFastListener)
        TypefaceManager.applyFont(context, playSpeedText, TypefaceManager.mitype60Style)
    }

    fun setCurrentSpeedView() {
        getControllerListener()?.let {
            val speed = PlaySpeed.getSpeed(context)
            playSpeedImage.setImageDrawable(resources.getDrawable(getSpeedDrawable(speed)))
        }
    }

    /**
     * Matches exact float values, so 1.25f picks the 1.25 icon, while any unlisted value such as
     * 1.0f or 3.0f falls back to the normal-speed icon.
     */
    fun getSpeedDrawable(speed: Float): Int = when (speed) {
        0.5f -> R.drawable.ic_play_rate_05
        1.5f -> R.drawable.ic_play_rate_15
        1.25f -> R.drawable.ic_play_rate_125
        1.75f -> R.drawable.ic_play_rate_175
        2.0f -> R.drawable.ic_play_rate_200
        else -> R.drawable.ic_play_rate_10
    }
}
