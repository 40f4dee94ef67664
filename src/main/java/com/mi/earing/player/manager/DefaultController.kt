/*
 * Drives one shared player for audio playback, linking user controls, media-session state, play
 * history and UI listeners. Callers call initIfNeed to create the player and attach
 * PlayerCallBack, then call prepareMediaPlayer; playback starts from that callback once the player
 * reports it is prepared. The callback handles retries, resuming from history, completion,
 * sleep-timer shutdown and auto-advance. All UI listeners are reached through uiListener, and the
 * `status` code is the single state that the is* queries read. Seek-bar drags store a target in
 * mCachedSeekPosition, and mSeekRunner applies it when the drag ends. A self-rescheduling runnable
 * on the main-thread handler refreshes progress while playback runs.
 */
package com.mi.earing.player.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v4.app.AlarmManagerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.EventId
import com.mi.earing.event.IdValue
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.event.PlayAudioUpdateEvent
import com.mi.earing.player.AudioControllerViewWrap
import com.mi.earing.player.DataSource2
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.PlayerListener
import com.mi.earing.player.VideoDailyPlayer
import com.mi.earing.player.control.MediaPlayControl
import com.mi.earing.player.control.PlayInnerControl
import com.mi.earing.player.control.SeekBarControl
import com.mi.earing.player.control.ViewRegisterControl
import com.mi.earing.player.listener.PlayBtnListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.PlayOtherListener
import com.mi.earing.player.listener.PlaySeekBarListener
import com.mi.earing.player.listener.PlayStateListener
import com.mi.earing.bus.EventPoster
import com.mi.earing.util2.TimeUtil
import com.mi.earing.viewmodel.StatViewModel
import kotlin.math.abs
import timber.log.Timber

class DefaultController(val mContext: Context) : MediaPlayControl, ViewRegisterControl, SeekBarControl, PlayInnerControl {
    /**
     * Created lazily by initIfNeed; most methods that use `!!` on it throw if called before that.
     */
    internal var mediaPlayer: VideoDailyPlayer? = null
    /**
     * Built on first use by startUpdateProgress and reused afterwards, so removeCallbacks always
     * matches the chain that was posted.
     */
    var mUpdateProgressRunner: Runnable? = null
    private var mIsSeeking: Boolean = false
    private var mRetryCount: Int = 0
    private var netBreak = false
    private var countdownTimer: CountDownTimer? = null
    val uiListener = AudioControllerViewWrap()
    /**
     * Holds one of the STATUS_* codes. It can differ from the player's own state; for example,
     * isPlaying also counts STATUS_LOADING as playing.
     */
    private var status = STATUS_IDLE
    /**
     * The error tag passed to setIsError. The reconnect handlers resume playback only when it
     * equals NET_ERROR_TAG.
     */
    private var errorExtra: String = ""
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A pending drag target in milliseconds, set by sendSeekMessage. -1 means there is no target,
     * and mSeekRunner resets it to -1 after seeking.
     */
    var mCachedSeekPosition = -1
    /**
     * The last URI handed to prepareMediaPlayer. onError re-prepares it, and isAudioTip checks its
     * scheme.
     */
    private var uri: Uri? = null
    /**
     * Runs from onSeekEnd. It seeks only when the target is more than 1000 ms from the current
     * position, or when the previous seek's target and start were more than 1000 ms apart. For
     * example, current 5000 and target 5600 give a gap of 600; if the previous pair was also
     * close, no seek happens and progress updates simply restart.
     */
    private val mSeekRunner: Runnable = object : Runnable {
        // These two keep the last applied target and the position it was applied from. Both start
        // at 0, so on the first drag only the gap to the current position counts.
        private var cachedSeekPosition: Int = 0
        private var cacheCurrentPosition: Int = 0

        override fun run() {
            if (mIsSeeking) {
                return
            }

            if (mCachedSeekPosition < 0) {
                return
            }

            val current = mediaPlayer?.currentPosition ?: return
            val dif = abs(current - mCachedSeekPosition)
            if (dif > 1000 || abs(cachedSeekPosition - cacheCurrentPosition) > 1000) {
                seekTo(mCachedSeekPosition)
                cachedSeekPosition = mCachedSeekPosition
                cacheCurrentPosition = current
                if (DataContainer.hasPlayable()) {
                    MediaSessionManager.updatePlaybackState(mContext,
                            PlaybackStateCompat.STATE_BUFFERING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
                }
                mCachedSeekPosition = -1
            } else {
                startUpdateProgress()
                if (DataContainer.hasPlayable()) {
                    MediaSessionManager.updatePlaybackState(mContext,
                            PlaybackStateCompat.STATE_PLAYING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
                }
            }
        }
    }
    var historyPosition = 0

    inner class PlayerCallBack : PlayerListener {
        override fun onBufferingUpdate(percent: Int) {
            Timber.d("player|onBufferingUpdate")
        }

        /**
         * On the first failure, the history position is saved. Because MAX_RETRY_COUNT is 1, the
         * first error posts a single re-prepare of the same URI. prepareMediaPlayer keeps the
         * counter for an unchanged URI, so a second error reaches reportError. Returns false.
         */
        override fun onError(what: Int, extra: Int): Boolean {
            Logger.d(TAG, "onError() : what =" + what + "| extra =" + extra
                    + " " + "currentPosition=" + mediaPlayer?.currentPosition + " historyPosition=" + historyPosition)
            Timber.d("play error, retry count $mRetryCount")

            if (mRetryCount == 0) {
                PlayerManager.obtain().saveProgress(historyPosition)
            }

            if (mRetryCount < MAX_RETRY_COUNT) {
                ++mRetryCount
                mHandler.post { uri?.let { prepareMediaPlayer(it) } }
            } else {
                reportError(what,extra)
            }

            return false
        }

        override fun onInfo(what: Int, extra: Int): Boolean {
            Timber.d("player|onInfo|what|$what" + "extra|" + extra + "isNetworkConnected|" + NetworkUtils.isNetworkConnected())
            handleInfo(what, extra)
            return true
        }

        private fun handleInfo(what: Int, extra: Int) {
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    if (NetworkUtils.isNetworkConnected() && DataContainer.getCurrentPlayInfo() != null) {
                        EventPoster.post(EventId(DataContainer.getCurrentPlayInfo()!!.id))
                    }
                }
            }
        }

        /**
         * Playback starts as soon as preparation ends. A tip sound skips progress updates and
         * stats, and its historyPosition is cleared so it never seeks.
         */
        override fun onPrepared() {
            Timber.d("player|prepared")
            uiListener.onPrepared()
            status = STATUS_PREPARED
            Timber.d("player|prepared|start play ")
            mediaPlayer?.start()
            uiListener.onPlayingChanged(true)
            if (DataContainer.hasPlayable()) {
                EventPoster.post(EventId(DataContainer.getCurrentPlayInfo()!!.id))
            }

            if (!isAudioTip()) {
                StatViewModel.reportAv(DataContainer.getCurrent().id, "ok", "")
                startUpdateProgress()
                MediaSessionManager.updatePlaybackState(
                        mContext, PlaybackStateCompat.STATE_PLAYING,
                        mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
            } else {
                historyPosition = 0
            }
            // When the item has no seconds value, its duration text is converted instead.
            var seconds = DataContainer.getCurrentPlayInfo()!!.seconds
            if (seconds == 0) {
                seconds = TimeUtil.durationToSeconds(DataContainer.getCurrentPlayInfo()!!.duration)
            }
            //计算播放历史
            if (DataContainer.getCurrentPlayInfo()!!.historyPos != 0 && PlayerManager.obtain().isHistoryPlayback) {
                // If historyPos is 180000 ms and seconds is 180, the result is floor(180000 /
                // 180000 × 100) = 100, so playback jumps to the end. Lower percentages leave
                // historyPosition as it was.
                val percent = Math.floor(DataContainer.getCurrentPlayInfo()!!.historyPos.toDouble() / (seconds * 1000).toDouble() * 100.0).toInt()
                if (percent >= 100) {
                    historyPosition = getDuration()
                }
            }
            //更新进度
            if (!PlayerManager.obtain().isHistoryPlayback) {
                // A saved position at or past the full duration is dropped, so a finished item
                // restarts from zero instead of ending at once.
                val percent = Math.floor(historyPosition / (getDuration() * 1.0) * 100.0).toInt()
                if (percent >= 100) {
                    historyPosition = 0
                }
            }
            //seek to position
            if (historyPosition != 0) {
                Timber.d("player|seek to history")
                seekTo(historyPosition)
                // Cleared after seeking so that a later prepare does not jump to the same spot
                // again.
                historyPosition = 0
            }
        }

        /**
         * Playback finishes in this order: mark the item complete in history (Int.MAX_VALUE as
         * progress), reset the player, stop progress updates, then either shut down through the
         * sleep timer or auto-play the next item. Tip sounds skip history and auto-advance, and
         * end in STATUS_STOP.
         */
        override fun onCompletion() {
            Timber.d("player|onCompletion")
            MediaSessionManager.updatePlaybackState(
                    mContext, PlaybackStateCompat.STATE_STOPPED,
                    mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
            if (DataContainer.hasPlayable() && !isAudioTip()) {
                AllHistoryRecordManager.getInstance().updateAudioRecord(DataContainer.getCurrentPlayInfo()!!.id, getDuration(), Int.MAX_VALUE)
                AllHistoryRecordManager.getInstance().recordCurrentToSp(DataContainer.getCurrentPlayInfo()!!.id, getDuration(), Int.MAX_VALUE)
                DataContainer.getCurrentPlayInfo()!!.historyPos = getDuration()
                PlayerManager.obtain().saveProgress(Int.MAX_VALUE)
            }
            PlayerManager.obtain().refreshSession(false)
            uiListener.onPlayingChanged(false)
            // The duration is read before reset below, so the bar shows zero against the finished
            // item's length.
            setProgress(0, mediaPlayer!!.duration)
            mediaPlayer?.reset()
            EventPoster.post(MediaStopEvent(1))
            stopUpdateProgress()
            historyPosition = 0
            if (!closeFinishCurrent()) {
                if (shouldPlayNext()) {
                    Timber.d("player|shouldAutoPlayNext|" + shouldPlayNext())
                    PlayerManager.obtain().playNext(true)
                }
            }
            if (isAudioTip()) {
                status = STATUS_STOP
            }
        }

        override fun onSeek(MillSeconds: Int, duration: Int) {
        }

        /**
         * Restarts playback only when the status is paused. The UI is told it is playing in every
         * case.
         */
        override fun onSeekComplete() {
            Timber.d("player|onSeekComplete")
            if (isPaused()) {
                mediaPlayer?.start()
            }
            uiListener.onPlayingChanged(true)
            if (!isAudioTip()) {
                startUpdateProgress()
            }
        }

        private fun shouldPlayNext(): Boolean {
            return !isAudioTip()
        }

    }

    /**
     * When the saved timer value is -2, the timer is set to -1, its label is cleared, the manager
     * is destroyed, and true is returned so onCompletion does not auto-play the next item.
     */
    private fun closeFinishCurrent(): Boolean {
        if (SleepTimer.getSavedTimer() == -2) {
            SleepTimer.saveTimer(-1)
            uiListener.setRemainingTime("")
            PlayerManager.obtain().onDestroy()
            return true
        }
        return false
    }

    private fun innerPause() {
        Timber.d("player|innerPause")
        status = STATUS_PAUSE
        uiListener.onPlayingChanged(false)
        mediaPlayer!!.pause()
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PAUSED, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
    }

    private fun innerReset() {
        Timber.d("player|innerReset")
        status = STATUS_IDLE
        mediaPlayer?.reset()
    }

    /**
     * Only STATUS_PAUSE moves to STATUS_PREPARED. Other statuses, such as loading, stay as they
     * are while the player starts.
     */
    private fun innerStart() {
        Timber.d("player|innerStart")
        if (isPaused()) status = STATUS_PREPARED
        mediaPlayer!!.start()
        uiListener.onPlayingChanged(true)
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PLAYING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
    }

    override fun isStopped(): Boolean {
        return status == STATUS_STOP
    }

    override fun isPlaying(): Boolean {
        // Reports true while loading even if the player has not started, so a reconnect handler
        // skips start in that case.
        return mediaPlayer != null && (mediaPlayer!!.isPlayingNow || isLoading())
    }

    /**
     * A new listener at once receives the previous/next enabled states and the current playing or
     * loading state.
     */
    override fun addPlayBtnListener(listener: PlayBtnListener) {
        uiListener.addPlayBtnListener(listener)
        updateLastNextStatus(false, false, listener)
        if (mediaPlayer != null && mediaPlayer!!.isPlayingNow) {
            listener.onPlayingChanged(true)
            return
        }
        if (PlayerManager.obtain().isLoading()) {
            listener.onLoading()
        }
    }

    override fun addPlayPlayOtherListener(listener: PlayOtherListener) {
        uiListener.addPlayOtherListener(listener)
    }

    override fun addPlaySeekBarListener(listener: PlaySeekBarListener) {
        uiListener.addPlaySeekBarListener(listener)
        setProgress(listener)
    }

    /**
     * Applies the speed chosen by PlaySpeed.getNearestSpeed and saves it. The session always
     * reports PLAYING, whatever the pause state is.
     */
    override fun speedNext(): Float {
        val speed = PlaySpeed.getNearestSpeed(mContext)
        mediaPlayer?.setSpeed(speed)
        PlaySpeed.setSpeed(mContext, speed)
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PLAYING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
        uiListener.onSpeedChanged()
        PlayerManager.obtain().refreshSession(PlayerManager.obtain().isPlaying())
        return speed
    }

    override fun isError(): Boolean {
        return status == STATUS_ERROR
    }

    private fun seekToRadioCurrent() {
        setProgress(0, 0)
    }

    override fun onPhoneUse() {
    }

    private fun startUpdateProgress() {
        if (mUpdateProgressRunner == null) {
            // Reposts itself every 400 ms until stopUpdateProgress removes it.
            mUpdateProgressRunner = object : Runnable {
                override fun run() {
                    setProgress()
                    mHandler.postDelayed(this, 400)
                }
            }
        }
        // Removing before posting keeps a single chain, so repeated calls do not speed up the
        // updates.
        mHandler.removeCallbacks(mUpdateProgressRunner)
        mHandler.post(mUpdateProgressRunner)
    }

    private fun stopUpdateProgress() {
        mHandler.removeCallbacks(mUpdateProgressRunner)
    }

    override fun addPlayInfoListener(listener: PlayInfoListener) {
        uiListener.addPlayInfoListener(listener)
        // Cleared first, so a listener added while nothing is playable shows empty info.
        listener.onPlayInfoCleared()
        if (!DataContainer.hasPlayable())
            return
        val playInfo = DataContainer.getCurrent()
        listener.onPlayInfoChanged(playInfo)
        EventPoster.post(PlayAudioUpdateEvent(playInfo))
    }

    override fun removePlayInfoListener(listener: PlayInfoListener) {
        uiListener.removePlayInfoListener(listener)
    }

    override fun addPlayStateListener(listener: PlayStateListener) {
    }

    override fun removePlayStateListener(listener: PlayStateListener) {
    }

    override fun removePlayBtnListener(listener: PlayBtnListener) {
        uiListener.removePlayBtnListener(listener)
    }

    override fun removePlayOtherListener(listener: PlayOtherListener) {
        uiListener.removePlayOtherListener(listener)
    }

    override fun removePlaySeekBarListener(listener: PlaySeekBarListener) {
        uiListener.removePlaySeekBarListener(listener)
    }

    override fun seekTo(position: Int) {
        Timber.d("player|seekTo $position  duration=${mediaPlayer?.duration}")
        mediaPlayer?.seekTo(position)
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PLAYING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
    }

    /**
     * Status codes held in `status`, and error tags held in errorExtra. A MAX_RETRY_COUNT of 1
     * allows one automatic re-prepare per URI.
     */
    companion object {
        const val STATUS_IDLE = -1
        const val STATUS_PAUSE = 0
        const val STATUS_STOP = 1
        const val STATUS_PREPARED = 2
        const val STATUS_LOADING = 3
        const val STATUS_BUFFERING = 4
        const val STATUS_NEED_PAY = 5
        const val STATUS_ERROR = 6

        const val PLAYER_ERROR_TAG = "playerError"
        const val NET_ERROR_TAG = "netError"
        const val PLUGIN_ERROR_TAG = "pluginError"
        private const val TAG = "DefaultController"
        const val RAW_RESOURCE_SCHEME = "rawresource"
        /**
         * Step for seekForward and seekBackward: 15000 ms.
         */
        const val SEEK_STEP_MS = 15 * 1000
        const val MAX_RETRY_COUNT = 1
    }

    /**
     * A target beyond the duration is ignored, and any earlier cached target stays in place.
     */
    private fun sendSeekMessage(seekTo: Int) {
        if (seekTo <= mediaPlayer!!.duration) {
            mCachedSeekPosition = seekTo
        }

    }

    override fun clickNoNetworkRetry() {

    }

    override fun clickPlayErrorRetry() {

    }

    override fun pause() {
        innerPause()
    }

    private fun setProgress(seekBarListener: PlaySeekBarListener? = uiListener) {
        if (mediaPlayer == null) {
            setProgress(0, 0)
            return
        }
        val currentPosition = mediaPlayer!!.currentPosition
        val duration = mediaPlayer!!.duration
        if (duration < 0) {
            setProgress(0, 0)
        }
        setProgress(currentPosition, duration, seekBarListener)
    }

    /**
     * Progress is sent on a 0–1000 scale. With position 30000 and duration 120000, the value is
     * 1000 × 30000 / 120000 = 250. A zero duration gives 0, and a negative one skips the update.
     */
    private fun setProgress(position: Int, duration: Int, seekBarListener: PlaySeekBarListener? = uiListener) {
        if (duration < 0) {
            return
        }
        val max = if (duration > 0) ((1000L * position) / duration).toInt() else 0
        val maxExt = TimeUtil.formatMillisToTime(duration)
        val current = TimeUtil.formatMillisToTime(position)
        //计算对去负数的问题。
        val remaining = TimeUtil.formatMillisToTime(Math.max(duration - position, 0))
        val percent = getPlayerBufferingPercent()
        seekBarListener?.onInfoUpdate(max, percent, "00:00:00", maxExt, current, remaining)
    }

    private fun getPlayerBufferingPercent(): Int {
        val percent = mediaPlayer?.bufferPercentage ?: 0
        // Scales the 0–100 buffer percentage to the same 0–1000 scale, so 40 becomes 400.
        return percent * 10
    }

    override fun isNeedPay(): Boolean {
        return status == STATUS_NEED_PAY
    }

    override fun isPaused(): Boolean {
        return status == STATUS_PAUSE
    }

    override fun isInit(): Boolean {
        return status == STATUS_IDLE
    }

    //播放通道音
    fun playTipAudio(id: Int) {
        // Progress updates are stopped because tip sounds never restart them; onPrepared skips
        // startUpdateProgress for them.
        stopUpdateProgress()

        val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(id))
        var rawResourceDataSource: RawResourceDataSource? = null
        try {
            // Construct the source.
            rawResourceDataSource = RawResourceDataSource(mContext)
            // Opening the raw resource yields its URI with the rawresource scheme, which is what
            // isAudioTip later detects. The source is closed in finally, because only the URI is
            // kept.
            rawResourceDataSource.open(dataSpec)
            val uri = rawResourceDataSource.uri!!
            prepareMediaPlayer(uri)
            // Tip sounds play at normal speed, whatever speed the user has saved.
            mediaPlayer?.setSpeed(1f)
            setProgress(0, 0)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            rawResourceDataSource?.close()
        }
    }

    fun prepareMediaPlayer(uri: Uri): Boolean {
        Timber.d("player|prepareMediaPlayer|start")
        try {
            // The retry count is reset only for a new or first URI. Re-preparing the same URI from
            // onError keeps the count, which is what limits retries.
            if (this.uri != null) {
                if (this.uri != uri) {
                    mRetryCount = 0
                }
            } else {
                mRetryCount = 0
            }
            mediaPlayer?.reset()
            this.uri = uri
            // The status goes back to idle here. reportError therefore sets the error status after
            // playTipAudio, or this line would overwrite it.
            status = STATUS_IDLE
            val dataSource = DataSource2.Builder.create().setUri(uri).build(mContext)
            mediaPlayer?.setDataSource(dataSource)
            mediaPlayer?.setSpeed(PlaySpeed.getSpeed(mContext))
            uiListener.onPlayInfoCleared()
            //左右声道音量
            mediaPlayer?.setVolume(0f, 1f)
            // Asynchronous preparation runs only for a non-empty URI. Playback begins later, in
            // onPrepared.
            if (dataSource.uri != null && !TextUtils.isEmpty(dataSource.uri!!.toString())) {
                mediaPlayer?.prepareAsync()
            }
            if (!isAudioTip(uri)) {
                uiListener.onPlayInfoChanged(DataContainer.getCurrent())
            }
            EventPoster.post(PlayAudioUpdateEvent(DataContainer.getCurrent()))
            setProgress(0, 0)
            Timber.d("player|prepareMediaPlayer|stop")
            return true
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    // Only the current uri is checked; the argument is not used.
    fun isAudioTip(uri1: Uri? = uri): Boolean {
        if (uri == null) {
            return false
        }
        return uri!!.scheme == RAW_RESOURCE_SCHEME
    }

    /**
     * Always returns true.
     */
    override fun start(): Boolean {
        innerStart()
        return true
    }

    override fun stop() {
        Timber.d("player|stop")
        status = STATUS_STOP
        // The position is saved before stopping, so the next onPrepared can seek back to it.
        historyPosition = mediaPlayer!!.currentPosition
        mediaPlayer!!.stop()
        EventPoster.post(MediaStopEvent(2))
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_STOPPED, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
    }

    override fun seekBackward() {
        Timber.d("player|seekBackward")
        if (isPaused()) {
            PlayerManager.obtain().start()
            uiListener.onPlayingChanged(true)
        }
        val currentPosition = getCurrentPosition()
        // With the current position at 10000 the target is 0; at 40000 it is 25000.
        val targetValue = if (currentPosition > SEEK_STEP_MS) currentPosition - SEEK_STEP_MS else 0
        seekTo(targetValue)
        setProgress(targetValue, mediaPlayer!!.duration)
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PLAYING, mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
    }

    override fun seekForward() {
        Timber.d("player|seekForward")
        if (isPaused()) {
            PlayerManager.obtain().start()
            uiListener.onPlayingChanged(true)
        }
        val currentPosition = getCurrentPosition()
        val duration = mediaPlayer!!.duration
        // With duration 100000 and current position 90000, the remaining 10000 is not above 15000,
        // so the target becomes 100000.
        var targetValue = if (duration - currentPosition > SEEK_STEP_MS) currentPosition + SEEK_STEP_MS else duration
        seekTo(targetValue)
        setProgress(targetValue, duration)
        MediaSessionManager.updatePlaybackState(mContext,
                PlaybackStateCompat.STATE_PLAYING,
                mediaPlayer!!.currentPosition.toLong(),
                PlaySpeed.getSpeed(mContext))
    }

    /**
     * Only user drags are handled. The player is not moved here: the target is cached, the time
     * labels are updated, and progress updates pause so they do not overwrite the drag.
     */
    override fun onSeeking(progress: Int, fromUser: Boolean) {
        if (!fromUser)
            return
        val durationValue = mediaPlayer!!.duration.toLong()
        //设置拖动进度时候的时间
        val seekTime = ((progress * durationValue) / 1000).toInt()
        sendSeekMessage(seekTime)
        val currentTime = TimeUtil.formatMillisToTime(seekTime)
        val remaining = TimeUtil.formatMillisToTime(((durationValue * (1000 - progress)) / 1000).toInt())
        uiListener.setCurrentTime(currentTime)
        uiListener.setSeekRemainingTime(remaining)
        stopUpdateProgress()
    }

    override fun onSeekStart() {
        mIsSeeking = true
    }

    override fun notifyPause() {
        uiListener.onPlayingChanged(false)
    }

    override fun clickUseMobileNetContinue() {

    }

    override fun onPhoneNotUse() {

    }

    fun initIfNeed() {
        if (mediaPlayer == null) {
            // The player is created once and gets a new PlayerCallBack; later calls do nothing.
            mediaPlayer = VideoDailyPlayer.getPlayer(mContext.applicationContext)
            mediaPlayer?.setPlayerListener(PlayerCallBack())
        }
    }


    fun initState() {
        historyPosition = 0
        status = STATUS_IDLE
        reset()
    }

    fun playerNotInit(): Boolean {
        return mediaPlayer == null
    }

    fun playerPreparing(): Boolean {
        if (mediaPlayer != null) {
            // With no player this reports true, the same as a player that is still preparing.
            if (mediaPlayer!!.state != VideoDailyPlayer.STATE_PREPARING) return false
        }
        return true
    }

    fun setLoading() {
        status = STATUS_LOADING
    }

    fun setNeedPay() {
        status = STATUS_NEED_PAY
    }

    fun updateUiCurrentAudio() {
        Timber.d("player|updateUiCurrentAudio")
        val maxExt = TimeUtil.formatMillisToTime(0)
        val current = TimeUtil.formatMillisToTime(0)
        // Zeroes the progress and time labels.
        uiListener.onInfoUpdate(0, 0, "00：00", maxExt, current, "")

    }

    fun getCurrentPosition(): Int {
        return mediaPlayer!!.currentPosition
    }

    fun getDuration(): Int {
        return mediaPlayer!!.duration
    }

    override fun reset() {
        innerReset()
    }

    // PlayerControl's skips: next plays the next item through the manager; previous steps the play
    // list back without playing (CheckNetInterceptor steps back so when offline).
    override fun playNext() = PlayerManager.obtain().playNext(false)

    override fun playPrevious() {
        DataContainer.getLast()
    }

    override fun onSeekEnd() {
        // The drag is over before the runner looks at it, or it would return without seeking.
        mIsSeeking = false
        // Applies any cached drag target.
        mSeekRunner.run()
        if (mediaPlayer != null) {
            // Playback resumes after a drag only when not in error or need-pay status, the player
            // is stopped or paused, and a network is connected.
            if (!isError() && !isNeedPay() && (!mediaPlayer!!.isPlayingNow || isPaused()) && NetworkUtils.isNetworkConnected()) {
                start()
                uiListener.onPlayingChanged(true)
            }
        }
        startUpdateProgress()
    }

    override fun onWifiConnected() {
        // Acts only after onNetworkDisConnected has set netBreak. Each disconnect allows one
        // resume.
        if (netBreak == false) {
            return
        }
        netBreak = false
        Timber.d("player|onWifiConnected")
        if (isError()) {
            if (NET_ERROR_TAG == errorExtra) {
                if (!isPlaying()) {
                    PlayerManager.obtain().start()
                    uiListener.onPlayingChanged(true)
                }
            }
        }
    }

    override fun isLoading(): Boolean {
        return status == STATUS_LOADING
    }

    /**
     * The argument is a number of minutes. -1 and -2 cancel the stop alarm without starting a
     * countdown; any other value starts a per-second countdown label and an exact wake-up alarm.
     */
    override fun autoOff(time: Int) {
        countdownTimer?.cancel()
        SleepTimer.saveTimer(time)
        //定时任务
        val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (time != -1 && time != -2) {
            // For example, 30 minutes gives 1800 seconds, so both the countdown and the alarm run
            // for 1800000 ms.
            val seconds = time * 60
            countdownTimer = object : CountDownTimer(seconds * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    uiListener.setRemainingTime(TimeUtil.formatSecondsToTime((millisUntilFinished / 1000).toInt()))
                }

                override fun onFinish() {
                    uiListener.setRemainingTime("")
                }
            }
            countdownTimer?.start()

            //延时操作
            val intent = Intent("com.mi.earing.audio.stop")
            // Request code 0 and the same action are used as in the cancel path, so
            // FLAG_UPDATE_CURRENT replaces any earlier alarm and alarmManager.cancel matches it.
            val pendingIntent = PendingIntent.getBroadcast(mContext.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + seconds * 1000, pendingIntent)
            return
        }
        //停止定时任务
        val intent = Intent("com.mi.earing.audio.stop")
        val pendingIntent = PendingIntent.getBroadcast(mContext.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)
    }

    override fun onNetworkDisConnected() {
        Timber.d("player|onNetworkDisConnected")
        netBreak = true
        // A network loss is treated as an error only during loading; once playback is under way it
        // only sets netBreak.
        if (isLoading()) {
            setIsError(NET_ERROR_TAG)
        }
    }

    override fun onMobileNetConnected() {
        // This mirrors onWifiConnected: playback resumes only after a recorded disconnect and a
        // network-tagged error.
        if (netBreak == false) {
            return
        }
        netBreak = false
        Timber.d("player|onMobileNetConnected")
        if (isError()) {
            if (NET_ERROR_TAG == errorExtra) {
                if (!isPlaying()) {
                    PlayerManager.obtain().start()
                    uiListener.onPlayingChanged(true)
                }
            }
        }
    }

    override fun onPluginError() {
        ToastUtils.show(mContext.getString(R.string.pluginError))
    }

    fun setIsError(extra: String) {
        status = STATUS_ERROR
        errorExtra = extra
    }

    /**
     * Each button is enabled when its flag is set or when DataContainer has an item in that
     * direction. By default the shared uiListener is updated.
     */
    fun updateLastNextStatus(moreBefore: Boolean = false, moreAfter: Boolean = false, listener: PlayBtnListener = uiListener) {
        listener.setNextEnabled(moreAfter || DataContainer.hasNext())
        listener.setPreviousEnabled(moreBefore || DataContainer.hasPrevious())
    }

    /**
     * Runs once retries are used up. When online it plays the load-fail tip and tags a player
     * error; when offline it shows a toast and tags a network error, which the reconnect handlers
     * use to resume.
     */
    private fun reportError(what: Int, extra: Int) {
        StatViewModel.reportAv(DataContainer.getCurrent().id, "fail", what.toString() + ", " + extra)
        PlayerManager.obtain().refreshSession(false)
        Timber.d("player|onError|what|" + what + "extra|" + extra)
        MediaSessionManager.updatePlaybackState(
                mContext, PlaybackStateCompat.STATE_ERROR,
                mediaPlayer!!.currentPosition.toLong(), PlaySpeed.getSpeed(mContext))
        var errorTag = PLAYER_ERROR_TAG
        if (NetworkUtils.isNetworkConnected()) {
            playTipAudio(R.raw.loadfail)
        } else {
            ToastUtils.show(mContext.getString(R.string.tip_no_net))
            errorTag = NET_ERROR_TAG
        }
        setIsError(errorTag)
        status = STATUS_ERROR
        // Posts the current item's id; this throws if there is no current play info.
        EventPoster.post(IdValue(DataContainer.getCurrentPlayInfo()!!.id))
    }

}
