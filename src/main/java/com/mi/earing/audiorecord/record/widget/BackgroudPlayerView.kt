/*
 * A RelativeLayout that inflates a background-track player row and drives a shared
 * RecordPlayerController through it. Construction inflates the layout and then calls init(), which
 * gets the controller, hooks up the sound bar, sets volume and duration text, and binds clicks.
 * Taps on the title or play icon go through playUnit, which pauses or starts the track. Two flags
 * decide whether starting is allowed: mCanOtherPlay is set from outside through canOtherPlay, and
 * mCanSelfPlay follows the user's own play and pause taps.
 */
package com.mi.earing.audiorecord.record.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.MainActivity
import com.mi.earing.R
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.play.controller.PlaybackControl
import com.mi.earing.audiorecord.play.controller.WaveScaleCallback
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.player.manager.PlayerManager
import org.jetbrains.anko.image
import org.jetbrains.anko.onClick

class BackgroudPlayerView : RelativeLayout, PlaybackControl, WaveScaleCallback {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Inflation must come before init(), because the lazy view fields first run findViewById
     * inside init() and need the inflated children to exist.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_background_player, this, true)
        init()
    }

    private var playerController: RecordPlayerController? = null

    companion object {
        private const val TAG = "BackgroudPlayerView"
    }

    private val mPlayIcon by lazy { findViewById<ImageView>(R.id.play_pause_icon) }
    private val mTitleTextView by lazy { findViewById<TextView>(R.id.title) }
    private val mTimeTextView by lazy { findViewById<TextView>(R.id.time) }
    private val mAddImage by lazy { findViewById<ImageView>(R.id.add) }
    private val mSoundBar by lazy { findViewById<SoundSeekBar>(R.id.sound_bar) }

    private var mCanOtherPlay = false
    private var mCanSelfPlay = false

    /**
     * Reads true only when both flags are set, but the setter writes just the outside flag;
     * setting true while the user has paused still reads back false.
     */
    override var canOtherPlay: Boolean
        get() = mCanOtherPlay && mCanSelfPlay
        set(p) {
            mCanOtherPlay = p
        }

    val systemVolumeListener: MainActivity.VolumeKeyListener
        get() = mSoundBar

    /**
     * The next init() or showTip() gets a controller again through getInstance.
     */
    override fun release() {
        playerController?.stop()
        playerController = null
    }

    override fun onDragStart() {
        mPlayIcon.image = resources.getDrawable(R.drawable.ic_record_bg_play)
    }

    /**
     * Pauses rather than stops, so the controller and its prepared source are kept.
     */
    override fun stop() {
        playerController?.pause()
    }

    fun init() {
        if (playerController == null) {
            playerController = RecordPlayerController.getInstance(context)
        }
        playerController?.setUIListener(this)
        mSoundBar.setSoundSeekListener(SoundSeekListener(this))
        mSoundBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        val mediaVolume = AudioRecordManager.getMediaVolume(context)
        // The same media volume value is passed as both arguments.
        playerController!!.setVolume(mediaVolume, mediaVolume)
        val level = AudioRecordManager.getCurrentSystemVolume(context)
        // The bar shows the current system volume, converted to a bar level by volumeToLevel.
        mSoundBar.setSoundLevel(SoundSeekBar.volumeToLevel(level))
        // When there is no controller the time falls back to 0 and shows "00:00".
        setTime(playerController?.getDuration() ?: 0)
        mTimeTextView.onClick {}
        mAddImage.onClick {}
        mTitleTextView.onClick { playUnit.invoke() }
        mPlayIcon.onClick { playUnit.invoke() }

        addOnAttachStateChangeListener(AttachStateListener(this))
    }

    /**
     * Turns milliseconds into zero-padded mm:ss; for example 125000 gives 125 s, then "02:05".
     * Minutes are not wrapped at 60, so 3600000 shows "60:00".
     */
    fun setTime(time: Int) {
        val timeS = time / 1000
        val minutes = (timeS / 60)
        val minutesStr = if (minutes < 10) "0$minutes" else minutes.toString() + ""
        val seconds = (timeS % 60)
        val secondStr = if (seconds < 10) "0$seconds" else seconds.toString() + ""
        mTimeTextView.text = minutesStr + ":" + secondStr
    }

    fun setTitle(title: String) {
        mTitleTextView.text = title
    }

    /**
     * Re-initialises the controller if it is stopped, registers this view again as its UI
     * listener, and prepares the file path derived from fileName.
     */
    override fun showTip(fileName: String) {
        if (playerController == null) {
            playerController = RecordPlayerController.getInstance(context)
        }
        if (playerController!!.isStopped()) {
            playerController!!.init()
        }
        playerController!!.setUIListener(this)
        val backgroundSongPath = AudioRecordManager.getBackgroundFilePath(fileName)
        playerController!!.prepareLocalSource(backgroundSongPath)
    }

    override fun onPageChanged(time: Int) {
        setTime(time)
    }

    override fun onScale(curPoint: Int, max: Int) {}

    /**
     * The icon swaps to the pause drawable here and back to the play drawable in onDragStart.
     */
    override fun onScrollStart() {
        mPlayIcon.image = resources.getDrawable(R.drawable.ic_record_bg_pause)
    }

    fun onSoundBarSeeking(level: Int) {}

    override fun onScrollEnd() {

    }

    override fun onTouchUp() {}

    /**
     * Pauses when the controller reports loading and starts otherwise; does nothing if there is no
     * controller.
     */
    private val playUnit: () -> Unit = {
        playerController?.let {
            if (it.isLoading()) {
                selfPausePlay()
            } else {
                selfStartPlay()
            }
        }
    }

    override fun onDragEnd() {}

    /**
     * Without permission from outside it only shows a toast. If the user has not chosen to play,
     * it does nothing.
     */
    override fun reset() {
        if (!mCanOtherPlay) {
            ToastUtils.showToast(R.string.open_record_first)
            return
        }

        if (mCanSelfPlay) {
            // Pauses the other player before this controller starts with true.
            if (PlayerManager.obtain().isPlaying()) {
                PlayerManager.obtain().pause()
            }
            if (playerController != null) {
                playerController!!.start(true)
            }
        }
    }

    private fun selfPausePlay() {
        mCanSelfPlay = false
        stop()
    }

    private fun selfStartPlay() {
        mCanSelfPlay = true
        reset()
    }
}
