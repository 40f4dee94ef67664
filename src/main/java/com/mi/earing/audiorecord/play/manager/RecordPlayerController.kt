/*
 * Wraps one shared VideoDailyPlayer for playing recordings. A Uri is prepared and held paused,
 * then start, pause, reset, seek and stop drive the player, while mStatus (one of the companion
 * STATE_ constants) gates what each call may do. During playback a background ProgressUpdateThread
 * wakes about every 40 ms and posts a progress read to the main thread, which hands position and
 * duration to the WaveScaleCallback. Player callbacks feed back in: onPrepared marks the source
 * ready, onCompletion resets or loops, and onError2 re-prepares once. The controller is a
 * process-wide singleton, and stop releases the player and clears the instance, so a later
 * getInstance builds a fresh one.
 */
package com.mi.earing.audiorecord.play.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.mi.earing.audiorecord.play.controller.WaveScaleCallback
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.player.DataSource2
import com.mi.earing.player.PlayerListener
import com.mi.earing.player.VideoDailyPlayer
import com.mi.earing.player.manager.PlaySpeed
import java.io.File

/**
 * Built only through getInstance. The constructor creates the progress thread without starting it,
 * then runs init.
 */
class RecordPlayerController private constructor(private val mContext: Context) {
    /**
     * Set by init. Released and set to null by stop.
     */
    internal var mMediaPlayer: VideoDailyPlayer? = null
    /**
     * Bound to the main looper, so progress reads posted from the background thread run on the
     * main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mProgressThread: ProgressUpdateThread
    /**
     * Once this is STATE_STOPPED, prepareMediaPlayer, start, pause and reset all return early.
     */
    private var mStatus: Int = STATE_NOT_INITED
    private var mHasErrorTry: Boolean = false
    /**
     * Overwritten by every start call and read by restartPlayback when playback completes.
     */
    private var mCyclePlay: Boolean = false
    private var mUIListener: WaveScaleCallback? = null
    /**
     * Holds the last Uri given to prepareMediaPlayer, so that reset can prepare the same source
     * again.
     */
    private var mUri: Uri? = null

    init {
        mProgressThread = ProgressUpdateThread()
        init()
    }

    /**
     * Keeps any existing player. It always sets STATE_RESET, so calling it after stop also clears
     * the STATE_STOPPED guard.
     */
    fun init() {
        if (mMediaPlayer == null) {
            mMediaPlayer = VideoDailyPlayer.getInstance(mContext.applicationContext)
            mMediaPlayer?.setPlayerListener(PlayerCallBack())
        }
        mStatus = STATE_RESET
    }

    private fun startProgressUpdate() {
        Logger.e2(TAG, "startProgressUpdate !")
        // A Thread can be started only once, so a thread already started is only woken.
        if (mProgressThread.state != Thread.State.NEW) {
            Logger.e2(TAG, "Progresss Thread is Runing!")
            mProgressThread.resumeWaiting()
        } else {
            Logger.e2(TAG, "Progresss Thread start !")
            mProgressThread.start()
            mProgressThread.resumeWaiting()
        }
    }

    /**
     * Only raises the flag. The thread blocks on its next pass, so one more progress post can
     * still follow a pause.
     */
    private fun pauseProgressUpdate() {
        Logger.e2(TAG, "Progresss Thread pause !")
        mProgressThread.pause()
    }

    private fun stopProgressUpdate() {
        try {
            // The loop ends only on interrupt, so for a started thread this waits the full 500 ms
            // on the calling thread before interrupting. For a thread never started, join returns
            // at once.
            mProgressThread.join(500)
            mProgressThread.interrupt()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    private inner class ProgressUpdateThread : Thread() {
        @Volatile
        private var mPaused = false
        private val mLock = Object()
        fun waitWhilePaused() {
            synchronized(mLock) {
                try {
                    // Re-checks the flag after each wake-up, so a spurious wake-up does not end
                    // the wait.
                    while (mPaused) {
                        mLock.wait()
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Catching InterruptedException clears the interrupt flag. Setting it again
                    // lets run's loop condition see it and exit.
                    interrupt()
                }

            }
        }

        fun pause() {
            // Written without the lock. The volatile field still makes the change visible to the
            // thread's next check.
            mPaused = true
        }

        fun resumeWaiting() {
            synchronized(mLock) {
                mPaused = false
                // Only the progress thread waits on this lock, so a single notify is enough.
                mLock.notify()
            }
        }

        override fun run() {
            // stopProgressUpdate's interrupt ends the loop (SystemClock.sleep keeps the flag).
            while (!isInterrupted) {
                if (mPaused) {
                    waitWhilePaused()
                }
                SystemClock.sleep(40)
                // Each tick posts one UI update, which reads the player on the main thread.
                mHandler.post(object : Runnable {
                    override fun run() {
                        updateCurrentUIProgress()
                    }
                })
            }
        }
    }

    private fun updateCurrentUIProgress() {
        var position = 0
        var duration = 0
        if (mMediaPlayer != null) {
            position = mMediaPlayer!!.getCurrentPosition()
            duration = mMediaPlayer!!.getDuration()
        }
        //自动结束
        if (position >= duration + 1000) {
            Logger.e2(TAG, "position: $position ==== duration $duration")
            //reset
            reset()
            position = duration
        }
        // With no known duration, the UI gets 0/0 instead of a position it cannot scale.
        if (duration <= 0) {
            position = 0
            duration = 0
        }
        setUIProgress(position, duration)
    }

    private fun setUIProgress(position: Int, duration: Int) {
        mUIListener?.onScale(position, duration)
    }

    /**
     * Both paths reset, which prepares mUri again. Only cycle play starts it once more.
     */
    private fun restartPlayback() {
        if (mCyclePlay) {
            reset()
            start()
        } else {
            reset()
        }
    }

    /**
     * 创建播放回调
     */
    private inner class PlayerCallBack : PlayerListener {

        override fun onPrepared() {
            //开启播放
            Logger.i(TAG, "player|prepared duration = " + mMediaPlayer?.getDuration())
            mStatus = STATE_PREPARED
            // Passes the prepared duration to the UI.
            mUIListener?.onPageChanged(mMediaPlayer?.getDuration()!!)
        }

        /**
         * Only the first error re-prepares the last Uri; every later call returns false.
         */
        override fun onError2(what: Int, extra: Int): Boolean {
            Logger.i(
                TAG,
                "player|onInfo|what|" + what + "extra|" + extra + "isNetworkConnected|" + NetworkUtils.isNetworkConnected()
            )
            if (!mHasErrorTry) {
                // With no Uri yet, nothing is re-prepared, but the single retry is still used up
                // and true is returned.
                mUri?.let { prepareMediaPlayer(it) }
                mHasErrorTry = true
                return true
            }
            return false
        }

        override fun onCompletion() {
            Logger.i(TAG, "player|onCompletion duration = " + mMediaPlayer?.getDuration())
            restartPlayback()
        }

        override fun onInfo(what: Int, extra: Int): Boolean {

            Logger.d2(
                TAG,
                "record playStart has not deal with onError() : what =" + what +
                        "| extra =" + extra + " " + "currentPosition=" + mMediaPlayer?.getCurrentPosition()
            )

            return false
        }

        override fun onStart() {
            Logger.i(TAG, "player|onSeekComplete")
            // Resumes whenever the player reports onStart while the status is paused, such as
            // after uiSeekPlay. start() takes its default here, so cycle play is turned off.
            if (isPaused()) {
                start()
            }
            mUIListener?.onDragStart()
        }

        override fun onProgress(progress: Int) {
            Logger.i(TAG, "player|onBufferingUpdate")
        }

        override fun onSeek(position: Int, duration: Int) {
        }
    }

    fun prepareLocalSource(filePath: String) {
        prepareLocalSource(File(filePath))
    }

    fun prepareLocalSource(file: File) {
        // A missing file leaves mUri and the player as they were.
        if (!file.exists()) {
            Logger.e2(TAG, "record play is preparing but no local file")
            return
        }
        val dataUri = Uri.fromFile(file)
        prepareMediaPlayer(dataUri)
    }

    fun prepareMediaPlayer(uri: Uri) {
        Logger.i(TAG, "player|prepareMediaPlayer")
        // A stopped controller, whose player is released and null, prepares nothing.
        if (STATE_STOPPED == mStatus) {
            return
        }
        try {
            // The player is reset before a new data source is set. The Uri is kept so that reset
            // and the onError2 retry can prepare it again.
            mMediaPlayer?.reset()
            mUri = uri
            mStatus = STATE_RESET
            val dataSource = DataSource2.create().setUri(uri).build(mContext)
            mMediaPlayer?.setDataSource(dataSource)
            mMediaPlayer?.setSpeed(PlaySpeed.getSpeed(mContext))
            // Prepare and then pause leaves the source loaded but not playing. The UI is set to
            // 0/0 until progress updates arrive.
            mMediaPlayer?.prepare()
            mMediaPlayer?.pause()
            setUIProgress(0, 0)
        } catch (e: Exception) {
            Logger.e2(TAG, "$e.printStackTrace()")
        }
    }

    /**
     * 重新播放
     */
    fun reStart() {
        reset()
        start()
    }

    /**
     * 是否尚未准备
     *
     * @return boolean
     */
    fun isNotInited(): Boolean {
        // Both the never-initialised state and the waiting-for-prepare state count as not ready.
        return mStatus == STATE_RESET || mStatus == STATE_NOT_INITED
    }

    /**
     * 是否暂停
     *
     * @return boolean
     */
    fun isPaused(): Boolean {
        return mStatus == STATE_PAUSED
    }

    fun isLoading(): Boolean {
        // Returns true while the player buffers or the status is STATE_PLAYING, and false when
        // there is no player.
        return mMediaPlayer?.let { it.isBuffering() || isPlaying() } ?: false
    }

    fun isStopped(): Boolean {
        return mStatus == STATE_STOPPED
    }

    fun isPlaying(): Boolean {
        return mStatus == STATE_PLAYING
    }

    fun getCurrentPosition(): Int =
        if (mMediaPlayer != null)
            mMediaPlayer!!.getCurrentPosition()
        else
            0

    fun getDuration(): Int =
        if (mMediaPlayer != null)
            mMediaPlayer!!.getDuration()
        else
            0

    /**
     * 轨道音量
     *
     * @param left  左音量
     * @param right 右音量
     */
    fun setVolume(left: Float = 0.5f, right: Float = 0.5f) {
        mMediaPlayer?.setVolume(left, right)
    }

    fun getState(): Int = mMediaPlayer!!.state

    fun getVolume(): Float =
        if (mMediaPlayer != null)
            mMediaPlayer!!.volume
        else
            0f

    /**
     * 停止播放
     */
    fun stop() {
        Logger.i(TAG, "player|stop")
        // Set first, so any later prepare, start, pause or reset returns early.
        mStatus = STATE_STOPPED
        mUIListener?.onDragEnd()
        // Can block the caller for up to 500 ms; see stopProgressUpdate.
        stopProgressUpdate()
        mMediaPlayer?.release()
        mMediaPlayer = null
        // Drops the singleton so that the next getInstance builds a new controller.
        sInstance = null
    }

    /**
     * 开始
     *
     * @return 是否成功播放
     */
    fun start(cyclePlay: Boolean = false): Boolean {
        mCyclePlay = cyclePlay
        // Returns false only when stopped. Otherwise it returns true, even if the player is null.
        if (STATE_STOPPED == mStatus) {
            return false
        }
        Logger.i(TAG, "player|innerStart")
        mUIListener?.onDragStart()
        // Starts the thread on first use and wakes it on later calls.
        startProgressUpdate()
        // Playing from here on, so the player's onStart does not start again a paused status.
        mStatus = STATE_PLAYING
        mMediaPlayer?.start()
        return true
    }

    /**
     * 暂停
     */
    fun pause() {
        if (STATE_STOPPED == mStatus) {
            return
        }
        Logger.i(TAG, "player|innerPause")
        // The status is set before the player pauses, so an onStart reported afterwards resumes
        // playback.
        mStatus = STATE_PAUSED
        mUIListener?.onScrollStart()
        pauseProgressUpdate()
        mMediaPlayer?.pause()
    }

    /**
     * 复原状态
     */
    fun reset() {
        if (STATE_STOPPED == mStatus) {
            return
        }
        Logger.i(TAG, "player|innerReset")
        // The status goes to STATE_RESET here and again in prepareMediaPlayer. It becomes
        // STATE_PREPARED only when onPrepared arrives.
        mStatus = STATE_RESET
        mUIListener?.onTouchUp()
        pauseProgressUpdate()
        mMediaPlayer?.reset()
        // With no Uri held, the player is only reset and nothing is prepared.
        mUri?.let { prepareMediaPlayer(it) }
    }

    /**
     * seek开始
     */
    fun startSeek() {
        Logger.e2(TAG, "startSeek !")
        // Pausing here freezes progress updates, so they do not fight the drag. uiSeekPlay then
        // seeks, and the player's onStart resumes.
        pause()
    }


    /**
     * UI 拖动seekplay
     */
    fun uiSeekPlay(uiPosition: Int, uiDuration: Int) {
        Logger.i(
            TAG,
            "uiSeekPlay uiPosition = " + uiPosition + "  uiDuration=" + uiDuration + "mediaduration = " + mMediaPlayer?.getDuration()
        )
        pause()

        // The UI is shown the dragged values at once, before the seek lands.
        setUIProgress(uiPosition, uiDuration)
        if (mMediaPlayer != null) {
            val seekPosition = if (uiDuration <= 0) {
                0
            } else {
                (uiPosition.toLong() * mMediaPlayer!!.getDuration() / uiDuration).toInt()
            }

            Logger.i(TAG, "player|seekTo $seekPosition")
            mMediaPlayer?.seekTo(seekPosition)
        }
    }

    fun setUIListener(uiListener: WaveScaleCallback) {
        mUIListener = uiListener
    }

    companion object {

        const val TAG = "RecordPlayerController"

        /**
         * PlayerStatus:
         * STATE_NOT_INITED，-2，初始化前的状态
         * STATE_RESET，-1，播放器等待准备的状态
         * STATE_PAUSED，0，暂停时
         * STATE_STOPPED，1，被摧毁的状态
         * STATE_PREPARED，2，准备好后，用户操作点击播放之前的状态
         * STATE_PLAYING，3，播放中
         * */
        const val STATE_NOT_INITED = -2
        const val STATE_RESET = -1
        const val STATE_PAUSED = 0
        const val STATE_STOPPED = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3

        @Volatile
        private var sInstance: RecordPlayerController? = null

        fun getInstance(context: Context): RecordPlayerController {
            // Double-checked locking on the volatile field. The context is used only when an
            // instance is created.
            return sInstance ?: synchronized(this) {
                sInstance ?: RecordPlayerController(context).also { sInstance = it }
            }
        }
    }
}
