/*
 * Plays back the MP3 that was just recorded on a preview screen, from which the user can record
 * again, listen, or go on to upload. onViewCreated binds the views, gives the shared
 * RecordPlayerController this fragment as its UI listener and points it at the MP3 path from
 * AudioRecordManager. The controller then calls back through playStart, playPause, playEnd,
 * playStop, playPrepared and updateProgress. While playback runs, a Timer runs a
 * RecordProgressTask every second. TimeUpdateHandler sets or advances mPlayingTime and shows it as
 * mm:ss, capped at the total length passed in the arguments.
 */
package com.mi.earing.audiorecord.play

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audiorecord.play.listener.IPlayerUIListener
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.audiorecord.play.widget.PlayWaveView
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.utils.IAudioRecordPermissionListener
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.ResetAudioRecordEvent
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.topic.bean.TopicInfo
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.upload.UploadFragmentFactory
import com.mi.earing.util2.PermissionUtils
import com.mi.earing.util2.TypefaceManager
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Timer
import org.jetbrains.anko.onClick

/**
 * Acts as the permission listener and the player UI listener, so the controller's playback events
 * and permission requests come back to this fragment.
 */
class RecordPlayFragment : BaseFragment(), IAudioRecordPermissionListener, IPlayerUIListener {

    //titlebar
    private lateinit var mAudioRecordPlayTitle: TitleBarLayout
    private lateinit var mContainerView: FrameLayout
    //time
    private lateinit var mTimeViewPlayed: TextView
    private lateinit var mTimeViewTotal: TextView
    //waveview
    private lateinit var mPlayWaveView: PlayWaveView
    //button
    private lateinit var mResetView: LinearLayout
    private lateinit var mPlayView: LinearLayout
    private lateinit var mSaveView: LinearLayout
    private lateinit var mPlayImage: ImageView
    private lateinit var mPlayText: TextView

    /**
     * Set in onViewCreated to the same singleton that onPause, onDestroy and the permission result
     * get again from getInstance.
     */
    internal var mRecordPlayerController: RecordPlayerController? = null

    private var mTopicInfo: TopicInfo? = null

    /**
     * Set to true in playStart and to false in playPause; nothing in this fragment reads it.
     */
    internal var mIsPlaying: Boolean = false
    private var mTimer: Timer?= null
    /**
     * Seconds already played, as shown in mTimeViewPlayed; both the handler and updatePlayTime
     * write it.
     */
    private var mPlayingTime: Int = 0
    /**
     * Duration reported by the controller in playPrepared; here it is only logged.
     */
    private var mRealTotalTime: Int = 0
    /**
     * Counted in seconds, because it is shown as minutes and seconds and is kept at 1 or more by
     * onCreate.
     */
    private var mTotalTime = 1 //录音总时长

    internal var mTimeUpdateHandler: TimeUpdateHandler = TimeUpdateHandler(this)

    companion object {
        const val TAG = "RecordPlayFragment"
        const val KEY_RECORD_TOTAL_TIME = "recordTotalTime"

        // A MSG_PROGRESS message carries an absolute second in arg1. The handler treats any other
        // what, MSG_ALL included, as a one-second tick.
        const val MSG_PROGRESS = 1
        const val MSG_ALL = -1
    }

    private fun initBottomBar() {
        //重新录制
        mResetView.onClick {
            val spanString = SpannableString(this.getString(R.string.record_reset_warning))
            var dialog: TipDialog? = null //避免编译器的空安全性检测，表明dialog基础类型是空指针
            // dialog is declared nullable before this assignment so the button lambdas can refer
            // to it. They only run on a click, after create() has returned.
            dialog = TipDialog.Builder(this@RecordPlayFragment.requireContext())
                .setMessage(spanString)
                .setRightButton(R.string.cancel, View.OnClickListener { _ ->
                    dialog!!.dismiss()
                })
                .setLeftButton(R.string.text_confirm, View.OnClickListener { _ ->
                    dialog!!.dismiss()
                    // The record page starts over; this screen leaves after the user confirms.
                    EventPoster.post(ResetAudioRecordEvent())
                    pop()
                })
                .setCancelable(true)
                .create()
            dialog!!.show()
        }

        //播放试听
        mPlayView.onClick {
            //如果当前播放器正在播放，暂停掉
            if (PlayerManager.obtain().isPlaying()) {
                PlayerManager.obtain().pause()
            }

            mRecordPlayerController?.let {
                // When isLoading() is true the press pauses the controller; otherwise it starts
                // it.
                if (it.isLoading()) {
                    it.pause()
                } else {
                    it.start()
                }
            }
        }

        //上传
        mSaveView.onClick {
            openAudioInfoEdit()
        }
    }

    private fun initTitleBar() {
        mAudioRecordPlayTitle.setLeftAction {
            finishFragment()
        }
        mAudioRecordPlayTitle.setTitleText(this@RecordPlayFragment.getString(R.string.record_listen))
    }

    private fun initWaveView() {
        var font1 = this@RecordPlayFragment.requireContext()
        var font2 = mTimeViewPlayed
        var font3 = TypefaceManager.getDigitStyle()
        TypefaceManager.applyFont(font1,font2,font3)
        TypefaceManager.applyFont(requireContext(), mTimeViewTotal, TypefaceManager.getDigitStyle())

        // For example, mTotalTime 125 gives "02" and "05", so the text is "02:05".
        val minute = DecimalFormat("00").format(mTotalTime / 60)
        val second = DecimalFormat("00").format(mTotalTime % 60)
        mTimeViewTotal.text = "$minute:$second"
        mPlayWaveView.setWaveData(AudioRecorder.getCapturedSizes())
        mPlayWaveView.setScrollListener(FragmentScaleListener(this))
    }


    private fun openAudioInfoEdit() {
        // Calling onPause pauses the shared controller before the upload screen opens.
        this.onPause()
        val audioRecordManager = AudioRecordManager
        // Builds the same MP3 path that onViewCreated gave to prepareLocalSource.
        var mp3Path = audioRecordManager.getMp3FilePath(audioRecordManager.getRecordDir())
        // Passes the length in seconds and the optional topic from the arguments on to the upload
        // fragment.
        var fragment = UploadFragmentFactory.createFragment(mp3Path,this.mTotalTime, mTopicInfo)
        this.start(fragment)
    }
    
    private fun startTime() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        // A timer is created only when none exists, so repeated playStart calls do not stack
        // progress tasks.
        if (mTimer == null) {
            mTimer = Timer()
            val recordProgressTask = RecordProgressTask(this@RecordPlayFragment)
            Logger.info(TAG, "real time : " + mRealTotalTime + " totalTime : " + mTotalTime)
            // The first run has no delay, and later runs follow every 1000 ms.
            mTimer!!.schedule(recordProgressTask, 0, 1000)
        }
    }

    private fun stopTime() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        // Pending tick and progress messages are dropped, so a queued update cannot change the
        // time after the timer stops.
        mTimeUpdateHandler.removeMessages(MSG_ALL)
        mTimeUpdateHandler.removeMessages(MSG_PROGRESS)
        mTimer?.cancel()
        mTimer?.purge()
        // a cancelled Timer cannot be scheduled again, so let startTime create a new one
        mTimer = null
    }
    
    
    override fun onDestroy() {
        super.onDestroy()
        mTimeUpdateHandler.removeMessages(MSG_ALL)
        mTimeUpdateHandler.removeMessages(MSG_PROGRESS)
        mTimer?.cancel()
        mTimer = null
        // Stops the singleton controller. It outlives this fragment, so otherwise it would keep
        // playing.
        RecordPlayerController.getInstance(this@RecordPlayFragment.requireContext()).stop()
    }

    override fun onPause() {
        super.onPause()
        RecordPlayerController.getInstance(this@RecordPlayFragment.requireContext()).pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument or missing bundle gives 1, and 0 or a negative value is raised to 1.
        // This keeps the divisor and the clamp in the handler at 1 or more.
        mTotalTime = arguments?.getInt(KEY_RECORD_TOTAL_TIME, 1) ?: 1
        if (mTotalTime < 1) {
            mTotalTime = 1
        }
        // Read under the key "TopicInfo"; it is null when the caller did not pass a topic.
        mTopicInfo = arguments?.getSerializable("TopicInfo") as TopicInfo?
    }

    override fun playPause() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        mIsPlaying = false
        mPlayImage.background = ContextCompat.getDrawable(this@RecordPlayFragment.requireContext(), R.drawable.ic_playing_stop)
        mPlayText.text = getText(R.string.record_listen)
    }

    override fun playEnd() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        // Resets the counter and the text to zero, then reuses playPause to restore the idle
        // button.
        mPlayingTime = 0
        mTimeViewPlayed.text = "00:00"
        this.playPause()
    }

    override fun playStop() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        mPlayingTime = 0
        stopTime()
    }

    /**
     * Maps a wave position to seconds. For example, uiScale 30 of uiAllSize 120 with mTotalTime 60
     * gives 15. A message is sent only when the second changes.
     */
    fun updatePlayTime(uiScale: Int, uiAllSize: Int) {
        if (mTotalTime > 0) {
            val t = uiScale * mTotalTime / uiAllSize
            if (t != mPlayingTime) {
                mPlayingTime = t
                val message = Message.obtain()
                message.what = MSG_PROGRESS
                message.arg1 = mPlayingTime
                mTimeUpdateHandler.sendMessage(message)
            }
        }
    }

    override fun playStart() {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        mIsPlaying = true
        mPlayImage.background = ContextCompat.getDrawable(this@RecordPlayFragment.requireContext(), R.drawable.ic_recording_start)
        // Starts the one-second timer, which has no effect if it is already running.
        startTime()
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_record_play, container, false)
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //标题栏内容
        mAudioRecordPlayTitle = view.findViewById(R.id.title_bar)
        mContainerView = view.findViewById(R.id.container)
        //时间
        mTimeViewPlayed = view.findViewById(R.id.time_played)
        mTimeViewTotal = view.findViewById(R.id.time_total)
        //波形
        mPlayWaveView = view.findViewById(R.id.wave_view)
        //底部按钮
        mResetView = view.findViewById(R.id.reset)
        mPlayView = view.findViewById(R.id.play)
        mSaveView = view.findViewById(R.id.upload)
        mPlayImage = view.findViewById(R.id.play_icon)
        mPlayText = view.findViewById(R.id.play_text)

        mRecordPlayerController = RecordPlayerController.getInstance(this@RecordPlayFragment.requireContext());
        mRecordPlayerController!!.setUIListener(this)
        var audioRecordManager:AudioRecordManager = AudioRecordManager
        var realPath:String = audioRecordManager.getMp3FilePath(audioRecordManager.getRecordDir())
        // Prepares the file here, while the listener is already set, so playPrepared can report
        // the duration.
        mRecordPlayerController!!.prepareLocalSource(realPath)

        initTitleBar()
        initWaveView()
        initBottomBar()
    }

    override fun playPrepared(duration: Int) {
        mRealTotalTime = duration
        Logger.debug(TAG, "realTime = " + mRealTotalTime)
    }

    override fun updateProgress(position: Int, duration: Int) {
        if (!this@RecordPlayFragment.isAdded) {
            return
        }
        // Hands the raw position and duration to the wave view, which moves its own marker.
        mPlayWaveView.setCurrentPlayingScale(position, duration)
    }

    override fun requestPermissions(permissionArray: Array<String>) {
        // Request code 14 is the value that onRequestPermissionsResult matches below.
        super.requestPermissions(permissionArray, 14)
    }

    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        if (requestCode == 14) {
            // Playback starts only if every permission AudioRecorder needs has been granted;
            // otherwise a toast shows the tip.
            if (PermissionUtils.hasAllPermissions(this@RecordPlayFragment.requireContext(), AudioRecorder.getRequiredPermissions())) {
                RecordPlayerController.getInstance(this@RecordPlayFragment.requireContext()).start()
            } else {
                ToastUtils.showToast(R.string.audio_record_permission_tip)
            }
        }
    }

    override fun playReset() {

    }


    //用弱引用Handler类来解决Handler造成的内存泄漏
    internal class TimeUpdateHandler(recordFragment: RecordPlayFragment) : Handler() {
        private val recordFragmentRef = WeakReference(recordFragment)
        override fun handleMessage(msg: Message?) {
            val recordFragment = recordFragmentRef!!.get()
            // Messages that arrive after the fragment is collected or detached are ignored.
            if (recordFragment != null && recordFragment.isAdded) {
                if (msg != null && msg.what == RecordPlayFragment.MSG_PROGRESS) {
                    recordFragment.mPlayingTime = msg.arg1
                } else {
                    recordFragment.mPlayingTime = recordFragment.mPlayingTime + 1
                }
                // For example, with mTotalTime 60, a tick at 60 or an arg1 of 75 leaves 60, and
                // the text shows "01:00".
                if (recordFragment.mPlayingTime >= recordFragment.mTotalTime) {
                    recordFragment.mPlayingTime = recordFragment.mTotalTime
                }
                val minute = DecimalFormat("00").format(recordFragment.mPlayingTime / 60)
                val second = DecimalFormat("00").format(recordFragment.mPlayingTime % 60)


                recordFragment.mTimeViewPlayed.text = "$minute:$second"
                return

            }
            return
        }
    }
}
