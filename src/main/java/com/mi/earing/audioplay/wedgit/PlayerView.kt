/*
 * Builds its children from layout_player_view, and initView wires them together. The controller
 * view gets a PlayControlListener, and the speed view reads that same listener. The cover's skip
 * buttons go straight to the player's controller. This view registers as the controller's
 * seek-bar, other, button and info listener, so player callbacks flow back in to update the cover,
 * the title rows and the controls. release undoes each registration and cancels the pending follow
 * request, so the two calls are meant to pair. Actions from the controls pass through Controls,
 * which looks up PlayerManager on every call instead of holding it.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.data.repositories.FollowRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.PlayOtherListener
import com.mi.earing.player.listener.PlaySeekBarListener
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.ui.dialog.AutoOffDialog
import com.mi.earing.ui.widget.SubscribeView
import com.mi.earing.ui.widget.player.PlaySpeedView
import org.jetbrains.anko.onClick
import rx.Subscription
import com.mi.earing.base.rx.io

/**
 * The top of the player page: the cover (speed, skip back and forward), the name and uploader with
 * the follow button, and the controls. It follows the player through its listeners between
 * initView and release.
 */
class PlayerView(context: Context) : LinearLayout(context), PlaySeekBarListener, PlayOtherListener, PlayBtnListener, PlayInfoListener {

    private val coverView: AudioCoverView
    private val titleView: TextView
    private val uploaderView: TextView
    private val followView: SubscribeView
    private val controllerView: PlayControllerView
    private val controls = Controls()
    private val followController = FollowController()
    /**
     * When set, it receives each changed item instead of this view showing the item itself.
     */
    private var mPlayInfoListener: ((PlayInfo) -> Unit)? = null
    /**
     * The follow-status request of the item last shown; it is replaced on each new item.
     */
    private var followSubscription: Subscription? = null
    private var supportVisible = true

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true)
        coverView = findViewById(R.id.audio_cover)
        titleView = findViewById(R.id.tv_audio_title)
        uploaderView = findViewById(R.id.tv_uploader)
        followView = findViewById(R.id.subscribe_view)
        controllerView = findViewById(R.id.play_controller)
    }

    fun setMPlayInfoListener(listener: (PlayInfo) -> Unit) {
        mPlayInfoListener = listener
    }

    fun initView() {
        controllerView.listener = PlayControlListener(this)
        // The getter reads the controller view's listener at each use, so the speed view acts on
        // whichever listener is set there at that moment.
        coverView.playSpeedView.mControllerParam = object : PlaySpeedView.ControllerParam {
            override val listener: ControllerListener? get() = controllerView.getListener()
        }
        coverView.setOnSeekListener(object : OnSeekListener {
            override fun onSeekBackward() = PlayerManager.obtain().getController().seekBackward()
            override fun onSeekForward() = PlayerManager.obtain().getController().seekForward()
        })
        val controller = PlayerManager.obtain().getController()
        controller.addPlaySeekBarListener(this)
        controller.addPlayPlayOtherListener(this)
        controller.addPlayBtnListener(this)
        controller.addPlayInfoListener(this)
        // These three lines bring the view up to the player's present state at once, instead of
        // waiting for the next callback.
        setPlayingState(PlayerManager.obtain().isPlaying())
        onSpeedChanged()
        DataContainer.getCurrentOrNull()?.let { onPlayInfoChanged(it) }
    }

    fun release() {
        val controller = PlayerManager.obtain().getController()
        controller.removePlaySeekBarListener(this)
        controller.removePlayOtherListener(this)
        controller.removePlayBtnListener(this)
        controller.removePlayInfoListener(this)
        // Stops an outstanding follow answer from reaching a view that is going away.
        followSubscription?.unsubscribe()
    }

    fun setSupportVisible(visible: Boolean) {
        supportVisible = visible
    }

    fun setPlayingState(isPlaying: Boolean) {
        controllerView.setPlayingState(isPlaying)
        coverView.onPlayStateChange(isPlaying)
    }

    /** The sleep timer's choices; the one picked goes to the player and the timer label. */
    fun onTimeButtonClick() {
        val dialog = AutoOffDialog(context)
        dialog.setOnItemClickListener(AutoOffListener(this))
        dialog.show()
    }

    fun showCountdownTime() = onTimeButtonClick()

    /**
     * -1 falls into the blank branch of setCurrentAutoOffTime, so the label is cleared.
     */
    fun onCountdownEnd() {
        controllerView.setCurrentAutoOffTime(-1)
    }

    /** Shows the item and asks for the uploader's follow state. */
    fun updatePlayInfo(info: PlayInfo) {
        titleView.text = info.name
        uploaderView.text = info.uploader_name
        uploaderView.onClick(UploaderClickListener(info))
        coverView.refreshView(info)
        // Dropping the older request first keeps a late answer for the previous uploader off this
        // item's follow button. With an empty uploader id, no new request is made.
        followSubscription?.unsubscribe()
        if (info.uploader_id.isNotEmpty()) {
            followSubscription = FollowRepository.getInstance().getFollowStatusObserver(info.uploader_id)
                    .compose(io())
                    .subscribe(FollowCallback(this, info), FollowErrorCallback(this, info))
        }
    }

    override fun onPlayInfoChanged(playInfo: PlayInfo) {
        // invoke returns Unit, never null, so the elvis branch runs only when no listener is set.
        mPlayInfoListener?.invoke(playInfo) ?: updatePlayInfo(playInfo)
    }

    override fun onPlayInfoCleared() {}

    override fun onPlayInfoLoading() {}

    /**
     * zero and remaining are not used here; the remaining time reaches the label through
     * setRemainingTime.
     */
    override fun onInfoUpdate(progress: Int, secondaryProgress: Int, zero: String, total: String, current: String, remaining: String) {
        controllerView.setProgress(progress, secondaryProgress)
        coverView.setCurrentPlayTime(current, total)
    }

    override fun setRemainingTime(remaining: String) = controllerView.setRemainingTime(remaining)

    override fun onSpeedChanged() = coverView.playSpeedView.updateSpeed()

    override fun showLoadingView() {}

    override fun hideLoadingView() {}

    override fun showPlayBtn(isPlaying: Boolean) = setPlayingState(isPlaying)

    override fun updateLastBtnStatus(canClick: Boolean) {}

    override fun updateNextBtnStatus(canClick: Boolean) = controllerView.setNextEnabled(canClick)

    override fun updateCurrentAudio(audioInfo: PlayInfo) {}

    override fun updateNormalStyle() {}

    override fun updateRadioStyle() {}

    /** What the controls ask of the player. */
    inner class Controls {
        /** A tap on the speed button moves to the next speed and shows it. */
        val speed: Float get() = PlayerManager.obtain().getController().speedNext()

        fun setAutoOffTime(minutes: Int) = PlayerManager.obtain().getController().autoOff(minutes)

        fun onStartTracking() = PlayerManager.obtain().getController().onSeekStart()

        fun onProgressChanged(progress: Int, fromUser: Boolean) = PlayerManager.obtain().getController().onSeeking(progress, fromUser)

        fun onStopTracking() = PlayerManager.obtain().getController().onSeekEnd()

        fun onNext() = PlayerManager.obtain().next()

        /** Play/pause. */
        fun onMode() {
            // Checks the state at tap time: a playing player pauses, and any other state starts.
            if (PlayerManager.obtain().isPlaying()) PlayerManager.obtain().pause() else PlayerManager.obtain().start()
        }
    }

    /** The follow button of the uploader shown. */
    inner class FollowController {
        fun updateFollowStatus(uid: String, status: Int) {
            // The button's id is set to this uploader before the status is posted for it.
            followView.mId = uid
            followView.postSubscribeEvent(uid, status)
        }
    }

    companion object {
        /**
         * These accessors let code outside the class reach its private helpers. getPlayerManager
         * is typed nullable but returns the Controls made with this view.
         */
        fun getPlayerManager(playerView: PlayerView): Controls? = playerView.controls

        fun getControllerView(playerView: PlayerView): PlayControllerView = playerView.controllerView

        fun getFollowController(playerView: PlayerView): FollowController = playerView.followController
    }
}
