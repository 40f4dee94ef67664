/*
 * A clickable playback-speed control that inflates its own layout, shows the current speed from
 * PlaySpeed, and switches between enabled and disabled looks. Clicks go through a debounced
 * SpeedClickListener that is given this view, and mControllerParam supplies the
 * PlayControllerListener returned by getControllerListener. Disabling removes the click listener
 * and shows the disabled text colour and icon. Enabling restores the normal colour and icon and
 * reattaches the same debounced listener.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audioplay.wedgit.PlayControllerListener
import com.mi.earing.base.DebouncedClickListener as OnClickFastListener
import com.mi.earing.player.manager.PlaySpeed
import com.mi.earing.util2.TypefaceManager
import org.jetbrains.anko.textColor

class PlaySpeedView : RelativeLayout {

    var mControllerParam : ControllerParam? = null

    private var mOnClickFastListener: OnClickFastListener = SpeedClickListener(this)


    /**
     * 变速播放监听
     */
    var mOnSpeedClickListener : View.OnClickListener? = null

    val playSpeedText: TextView by lazy {
        findViewById<TextView>(R.id.play_speed_text)
    }

    interface ControllerParam{
        val listener: PlayControllerListener?
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // Inflates with attachToRoot true before initView, because the lazy lookup of
        // playSpeedText needs the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_play_speed, this, true)
        initView()
    }

    fun getControllerListener() : PlayControllerListener?{
        return mControllerParam?.listener
    }


    fun disableSpeed(){
        setOnClickListener(null)
        playSpeedText.textColor = resources.getColor(R.color.play_speed_disable)
        findViewById<ImageView>(R.id.play_speed_icon).setImageResource(R.drawable.icon_speed_flag_disable)
    }

    fun enableSpeed(){
        playSpeedText.setTextColor(resources.getColor(R.color.palette_black))
        findViewById<ImageView>(R.id.play_speed_icon).setImageResource(R.drawable.icon_speed_flag)
        setOnClickListener(mOnClickFastListener)
    }

    private fun initView() {
        setOnClickListener(mOnClickFastListener)
        TypefaceManager.applyFont(context,playSpeedText,TypefaceManager.mitype80Style)
    }

    fun updateSpeed() {
        // Shows PlaySpeed's current value as text, and sets the spoken description to that text
        // followed by the speed string resource.
        playSpeedText.text = PlaySpeed.getSpeed(context).toString()
        playSpeedText.contentDescription =
                playSpeedText.text.toString() + resources.getString(R.string.speed)
    }
}
