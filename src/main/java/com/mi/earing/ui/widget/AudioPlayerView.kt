package com.mi.earing.ui.widget

import com.hwangjr.rxbus.annotation.Subscribe
import android.content.Context
import android.util.AttributeSet
import com.mi.earing.R
import com.mi.earing.event.IdValue
import com.mi.earing.event.EventId
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.player.manager.PlayListManager

open class AudioPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : GlobalPlayerView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AudioPlayerView"
    }

    private var mAudioId: String = ""

    init {
        // The styled attributes are recycled at once, and no value from them is kept.
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.ListPlayerCoverView, defStyleAttr, 0).recycle()
    }

    override fun dataMatch(): Boolean {
        // Matches only when the base check passes and the current play info has the id from
        // setInfoId; the base check has made sure there is a current play info.
        return if (super.dataMatch()) {
            (PlayListManager.currentPlayInfo)!!.id == mAudioId
        } else {
            false
        }
    }

    @Subscribe
    override fun onMediaComplete(event: MediaStopEvent) {
        super.onMediaComplete(event)
    }

    @Subscribe
    override fun onMediaError(event: IdValue) {
        super.onMediaError(event)
    }

    @Subscribe
    override fun onMediaPlay(event: EventId) {
        super.onMediaPlay(event)
    }

    /**
     * The id is stored before refreshState so the refresh compares against the new id.
     */
    fun setInfoId(audioId: String) {
        this.mAudioId = audioId
        refreshState()
    }

}
