/*
 * A lock-screen player panel that shows the current track and offers previous and next buttons.
 * attachController registers the view as info and button listener of a PlayerManager and creates a
 * main-looper handler; track changes then arrive through updateCurrentAudio, which posts a
 * PlayInfoUpdater to that handler. detachControllerView drops pending posts and unregisters, so
 * calls are expected to pair attach with detach.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.manager.PlayerManager
import kotlin.jvm.JvmOverloads

class LockScreenPlayerView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attributeSet, defStyleAttr)
        , PlayInfoListener
        , PlayBtnListener {

    // Read by the previous and next click listeners; null until attachController runs.
    internal var audioController: PlayerManager? = null
    // Gates updateCurrentAudio: while false, incoming play info is dropped.
    var isAttached: Boolean = false
    var myHandler: Handler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_lock_screen_audio_play, this, true)
        initView()
    }

    // Used only for logging here. True when the hosting Activity is finishing or, from API 17 on,
    // destroyed; any non-Activity context yields false.
    internal val isActivityDestroy: Boolean
        get() {
            return (context as? Activity)?.let {
                it.isFinishing || if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) false else it.isDestroyed
            } ?: false
        }


    fun detachControllerView() {
        Logger.log(TAG, "detachControllerView()")

        // Clearing the queue discards PlayInfoUpdater runnables not yet run, so no stale track is
        // drawn after detaching.
        myHandler?.removeCallbacksAndMessages(null)
        myHandler = null

        audioController?.removePlayInfoListener(this)
        audioController?.removePlayBtnListener(this)
        isAttached = false
    }

    fun initView() {
        findViewById<ImageView>(R.id.iv_last).setOnClickListener(PreviousClickListener(this))
        findViewById<ImageView>(R.id.iv_next).setOnClickListener(NextClickListener(this))
    }

    fun attachController(audioController: PlayerManager) {
        Logger.log(TAG, "attachController() : audioController =$audioController")

        this.audioController = audioController
        isAttached = true
        // Updates are posted here, so the views are touched on the main thread whichever thread
        // the manager calls back on.
        myHandler = Handler(Looper.getMainLooper())

        audioController.addPlayInfoListener(this)
        audioController.addPlayBtnListener(this)
    }

    override fun showLoadingView() {
        findViewById<ImageView>(R.id.iv_last).isEnabled = false
        findViewById<ImageView>(R.id.iv_next).isEnabled = false
    }

    // Re-enables both buttons unconditionally, overriding any earlier updateLastBtnStatus or
    // updateNextBtnStatus result.
    override fun hideLoadingView() {
        findViewById<ImageView>(R.id.iv_last).isEnabled = true
        findViewById<ImageView>(R.id.iv_next).isEnabled = true
    }

    override fun updateLastBtnStatus(canClick: Boolean) {
        findViewById<ImageView>(R.id.iv_last).isEnabled = canClick
    }

    override fun updateNextBtnStatus(canClick: Boolean) {
        findViewById<ImageView>(R.id.iv_next).isEnabled = canClick
    }

    override fun updateCurrentAudio(audioInfo: PlayInfo) {
        Logger.log(TAG, "updateCurrentAudio isAttached =$isAttached isActivityDestroy()=$isActivityDestroy")
        if (!isAttached) return
        // A null handler, as after detaching, silently drops the update.
        myHandler?.post(PlayInfoUpdater(this, audioInfo))
    }

    override fun onPlayInfoChanged(playInfo: PlayInfo) = updateCurrentAudio(playInfo)

    override fun onPlayInfoLoading() = showLoadingView()

    override fun onPlayInfoCleared() {}

    override fun updateNormalStyle() {}

    override fun showPlayBtn(isPlaying: Boolean) {

    }

    override fun updateRadioStyle() {}

    companion object {
        private const val TAG = "LockScreenPlayerView"
    }
}
