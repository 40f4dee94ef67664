/*
 * Records audio in a fragment, with optional background music playing alongside, and then hands
 * the result on to listening, uploading or a local-file picker. onViewCreated binds the views,
 * sets up the title bar, background music, fonts and bottom bar, then creates the default recorder
 * through the AudioRecorder singleton once every required permission is granted. The record button
 * switches between recordStart and recordPause. A Timer runs RecordPollTask every second, while
 * TimeUpdateHandler advances mStartTime, shows it as mm:ss and applies the 10-second minimum and
 * 10-minute cap. Bus events stop recording and lock the button, or reset everything; lifecycle
 * callbacks pause or stop recording.
 */
package com.mi.earing.audiorecord.record

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hwangjr.rxbus.annotation.Subscribe

import com.mi.earing.MainActivity
import com.mi.earing.R
import com.mi.earing.audiorecord.background.BackgroundMusicFragmentFactory
import com.mi.earing.audiorecord.play.RecordPlayFragmentFactory
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.audiorecord.record.widget.BackgroudPlayerView
import com.mi.earing.audiorecord.record.widget.RecordWaveView
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.utils.IAudioRecordPermissionListener
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.events.ResetAudioRecordEvent
import com.mi.earing.events.StartBackgroudMusicFragmentEvent
import com.mi.earing.events.StopRecordAndMp3FileOKEvent
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.topic.bean.TopicInfo
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.upload.UploadFragmentFactory
import com.mi.earing.upload.util.UploadUtils
import com.mi.earing.util2.PermissionUtils
import com.mi.earing.util2.RomUtil
import com.mi.earing.util2.TypefaceManager

import java.io.File
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Timer

import org.jetbrains.anko.onClick

class AudioRecordFragment : BaseFragment(), IAudioRecordPermissionListener {

    private lateinit var mContentViewWithoutDraft: LinearLayout
    private lateinit var mContainerView: FrameLayout
    private lateinit var mRecordImage: ImageView
    private lateinit var mRecordText: TextView
    private lateinit var mAudioRecordTitle: TitleBarLayout
    private lateinit var mAudioRecordWaveView: RecordWaveView
    /**
     * True between a successful recordStart and the next recordPause or recordStop; the record
     * button reads it to decide which of the two to call.
     */
    internal var mIsRecording = false
    private var mTimer: Timer? = null
    /**
     * Elapsed seconds, raised only by TimeUpdateHandler and zeroed only by onResetRecorder; it is
     * also passed on as the duration to the listen and upload screens.
     */
    private var mStartTime: Int = 0
    /**
     * Becomes true once mStartTime reaches 10; listen and upload can only be shown while it holds.
     */
    private var mCanSaveAndListen = false
    /**
     * Starts empty, but after fetchBackgroundMusicName it is either null or the name of a file
     * that exists; startBackgroundMusic tests it for null.
     */
    private var mBackgroundMusicName: String? = ""
    private lateinit var mBackgroudPlayerView: BackgroudPlayerView
    private lateinit var mOpenBackgroundMusicButton: Button
    private lateinit var mTimeViewMinute: TextView
    private lateinit var mTimeViewSeporator: TextView
    private lateinit var mTimeViewSecond: TextView
    private lateinit var mListenView: LinearLayout
    private lateinit var mRecordView: LinearLayout
    private lateinit var mUploadView: LinearLayout
    private var mTitleStr: String = ""
    private var mTopicInfo: TopicInfo? = null;

    // 定时更新时间
    internal var mTimeUpdateHandler = TimeUpdateHandler(this);

    /**
     * Only one Timer exists at a time: while mTimer is set, later calls reuse the running schedule
     * instead of stacking a second task. The task starts at once and repeats every 1000 ms.
     */
    private fun startTime() {
        if (mTimer == null) {
            mTimer = Timer()
            val timerTask = RecordPollTask(this)
            mTimer!!.schedule(timerTask, 0, 1000)
        }
    }

    /**
     * Drops pending handler messages with what == -1 before cancelling and purging the Timer.
     * Nulling mTimer lets the next startTime build a fresh one.
     */
    private fun stopTime() {
        mTimeUpdateHandler.removeMessages(-1)
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer!!.purge()
            mTimer = null
        }
    }

    /**
     * Listen and upload appear only when asked for and at least 10 seconds have been recorded. A
     * request to show them before that hides both and raises a toast instead.
     */
    private fun showListenAndSaveView(isShow: Boolean) {
        if (isShow && mCanSaveAndListen) {
            mListenView!!.visibility = View.VISIBLE
            mUploadView!!.visibility = View.VISIBLE
        } else {
            mListenView!!.visibility = View.INVISIBLE
            mUploadView!!.visibility = View.INVISIBLE
            if (isShow) {
                ToastUtils.showToast(R.string.record_save_prompt)
            }
        }
    }

    /**
     * Reads the saved name, checks that its file still exists under the background path, and
     * clears the stale preference if it is gone. Both "no name" and "file missing" end as null,
     * never as an empty string.
     */
    private fun fetchBackgroundMusicName(): String? {
        val localName: String? = PreferenceHelper.getPreference("BackgroundMusicName", "")
        if (!TextUtils.isEmpty(localName)) {
            val backgroundPath = AudioRecordManager.getBackgroundFilePath(localName!!)
            val file = File(backgroundPath)
            if (!file.exists()) {
                PreferenceHelper.savePreference("BackgroundMusicName", "")
                mBackgroundMusicName = null
            } else {
                mBackgroundMusicName = localName
            }
        } else {
            mBackgroundMusicName = null
        }
        return mBackgroundMusicName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        getBundleData(bundle)
    }

    private fun getBundleData(bundle: Bundle?) {
        if (bundle != null) {
            // A missing or non-TopicInfo "TopicInfo" entry leaves mTopicInfo null and the default
            // title in use.
            mTopicInfo = bundle.getSerializable("TopicInfo") as TopicInfo?
            if (mTopicInfo != null) {
                mTitleStr = mTopicInfo!!.name
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAudioRecordTitle = view.findViewById(R.id.title_bar);
        mContainerView = view.findViewById(R.id.container)
        mContentViewWithoutDraft = view.findViewById(R.id.container_without_draft)
        mBackgroudPlayerView = view.findViewById(R.id.bg_music_view)

        mOpenBackgroundMusicButton = view.findViewById(R.id.edit_btn)
        mTimeViewMinute = view.findViewById(R.id.time_mm)
        mTimeViewSeporator = view.findViewById(R.id.time_seporator)
        mTimeViewSecond = view.findViewById(R.id.time_ss)
        mAudioRecordWaveView = view.findViewById(R.id.wave_view)
        mListenView = view.findViewById(R.id.listen)
        mRecordView = view.findViewById(R.id.record)
        mUploadView = view.findViewById(R.id.upload)
        mRecordImage = view.findViewById(R.id.record_image)
        mRecordText = view.findViewById(R.id.record_text)

        initTitleBar()
        initBackgroundMusic()
        initWave()
        initBottomBar()

        var hasExternalPermission = true;

        // Stops at the first permission that is not granted and asks for the whole set with one
        // request; the recorder is then created in onRequestPermissionsResult instead of here.
        for (permission in AudioRecorder.getRequiredPermissions()) {
            val hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

            if (!hasPermission) {
                Logger.w(TAG, "has no external storage permission!!!")
                hasExternalPermission = false;
                requestPermissions(AudioRecorder.getRequiredPermissions())
                break
            }
        }

        if (hasExternalPermission) {
            AudioRecorder.getInstance().createDefaultRecorder(mAudioRecordWaveView)
        }
    }

    override fun requestPermissions(permissionArray: Array<String>) {
        // Request code 14 is matched in onRequestPermissionsResult, so the two must stay equal.
        super.requestPermissions(permissionArray, 14)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 14) {
            // 复合权限判断
            var hasExternalPermission = false
            // Rechecks every required permission through PermissionUtils rather than reading
            // grantResults, so a partial grant still counts as refusal. Refusal shows a toast and
            // leaves the screen. A grant only creates the recorder; it does not reopen the
            // background music chooser that may have triggered the request.
            if (PermissionUtils.hasAllPermissions(context, AudioRecorder.getRequiredPermissions())) {
                hasExternalPermission = true
            }

            if (hasExternalPermission) {
                AudioRecorder.getInstance().createDefaultRecorder(mAudioRecordWaveView)
            } else {
                ToastUtils.showToast(R.string.audio_record_permission_tip)
                pop()
            }
        }
    }

    private fun initTitleBar() {
        if (TextUtils.isEmpty(mTitleStr)) {
            val recordTitleStr = getString(R.string.record_title)
            mAudioRecordTitle.setTitleText(recordTitleStr)
        } else {
            mAudioRecordTitle.setTitleText(mTitleStr)
        }

        //返回
        mAudioRecordTitle.setLeftAction {
            pop()
        }

        // Cleared first because onFragmentResult calls this method again, and the local-upload
        // action is added anew each time.
        mAudioRecordTitle.clearRightActionAndView()
        mAudioRecordTitle.addRightAction(LocalUploadViewFactory(this))
    }

    private fun initBackgroundMusic() {

        fetchBackgroundMusicName()

        //根据是否已经选择了背景音乐，决定是否显示'打开背景音乐'按钮
        if (!TextUtils.isEmpty(mBackgroundMusicName)) {
            // With music chosen, the open button is hidden and the player shows the saved title
            // and length. The length is stored in seconds and scaled to milliseconds, e.g. 95
            // becomes 95000.
            mOpenBackgroundMusicButton.visibility = View.GONE
            mBackgroudPlayerView.visibility = View.VISIBLE
            mBackgroudPlayerView.setTitle(mBackgroundMusicName!!)
            val seconds = PreferenceHelper.getPreference("BackgroundMusicSeconds", 0);
            mBackgroudPlayerView.setTime(seconds * 1000)
            // Starts false; startBackgroundMusic sets it true when recording begins, and
            // recordPause sets it back.
            mBackgroudPlayerView.canOtherPlay = false
            mBackgroudPlayerView.showTip(mBackgroundMusicName!!)
        } else {
            mOpenBackgroundMusicButton.visibility = View.VISIBLE
            mBackgroudPlayerView.visibility = View.GONE
            // The click handler is attached only while no music is chosen. It checks read storage
            // alone, but on refusal it requests the full recorder permission set under code 14.
            mOpenBackgroundMusicButton.onClick {
                val hasExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                if (!hasExternalPermission) {
                    Logger.w(TAG, "has no external storage permission!!!")
                    requestPermissions(AudioRecorder.getRequiredPermissions())
                } else {
                    StatManager.trackEvent(StatEvent.MUSIC_BUTTON_CLICKS)
                    openBackgroundMusicChoose(StartBackgroudMusicFragmentEvent())
                }
            }
        }
    }

    private fun initWave() {
        TypefaceManager.applyFont(context, mTimeViewMinute, TypefaceManager.mitype70Style);
        TypefaceManager.applyFont(context, mTimeViewSeporator, TypefaceManager.mitype70Style);
        TypefaceManager.applyFont(context, mTimeViewSecond, TypefaceManager.mitype70Style);
    }

    private fun initBottomBar() {
        mListenView.onClick {
            // Passes the current mStartTime as the duration together with the topic, if any.
            start(RecordPlayFragmentFactory.newInstance(mStartTime, mTopicInfo))
        }

        mRecordView.onClick {

            //停止掉原来的音频
            if (PlayerManager.obtain().isPlaying()) {
                PlayerManager.obtain().pause()
            }

            // Pausing offers listen/upload, which still needs 10 seconds; starting hides them
            // again.
            if (mIsRecording) {
                recordPause()
                showListenAndSaveView(true);
            } else {
                recordStart();
                showListenAndSaveView(false);
            }

        }

        mUploadView.onClick {
            // Uploads the MP3 path derived from the recording directory, with mStartTime as its
            // duration.
            val audioRecordManager = AudioRecordManager
            val recordDir = audioRecordManager.getRecordDir()
            val path = audioRecordManager.getMp3FilePath(recordDir)
            openAudioInfoEdit(path, mStartTime)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        Logger.i(TAG, "onFragmentResult: requestCode $requestCode, resultCode $resultCode")

        //如果从选择背景音乐返回
        if (requestCode == REQUEST_CHOOSE_BACKGROUND_MUSIC && resultCode == Activity.RESULT_OK) {
            initTitleBar()
            initBackgroundMusic()
            initWave()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(TAG, "onActivityResult: requestCode $requestCode, resultCode $resultCode")

        if (requestCode == REQUEST_CHOOSE_FILE) {
            val uri = data?.data
            // No data and an unresolvable path both end in the same "no file chosen" toast. A
            // picked file is sent on with duration 0 because its length is not measured here.
            if (uri != null) {
                val path = UploadUtils.getPathFromUri(context, uri)
                if (!TextUtils.isEmpty(path)) {
                    Logger.d(TAG, "文件路径：$path")
                    openAudioInfoEdit(path.orEmpty(), 0)
                } else {
                    Logger.d(TAG, "文件路径错误！")
                    ToastUtils.showToast(R.string.no_chooese_file)
                }
            } else {
                ToastUtils.showToast(R.string.no_chooese_file)
            }
        }
    }

    private fun recordPause() {
        // A disabled record button means onStopRecorder has already run. A pause then falls
        // through to a full stop, which also stops the timer and releases the background player.
        if (!mRecordView.isEnabled) {
            recordStop()
            return
        }
        mIsRecording = false;
        mRecordImage.background = ContextCompat.getDrawable(context, R.drawable.ic_recording_stop)
        mRecordText.text = getText(R.string.record_start)
        // The timer is left running here; only recordStop calls stopTime.
        AudioRecorder.getInstance().pauseRecord()
        mBackgroudPlayerView.canOtherPlay = false
        mBackgroudPlayerView.stop()
    }

    private fun recordStart() {
        // Does nothing while the button is locked by onStopRecorder. The UI switches to recording
        // only if startRecord accepts, with this fragment as its permission listener.
        if (!mRecordView.isEnabled) {
            return
        }
        val canRecord = AudioRecorder.getInstance().startRecord(context, this)
        if (canRecord) {
            mIsRecording = true;
            mRecordImage.background = ContextCompat.getDrawable(context, R.drawable.ic_recording_start)
            mRecordText.text = getText(R.string.record_recording)
            startTime()

            startBackgroundMusic()
        }
    }

    /**
     * Runs only when a background track exists: it allows the player to play and resets it
     * alongside the new recording.
     */
    private fun startBackgroundMusic() {
        if (mBackgroundMusicName != null) {
            mBackgroudPlayerView.canOtherPlay = true
            if (mBackgroudPlayerView.canOtherPlay) {
                mBackgroudPlayerView.reset()
            }
        }
    }

    private fun recordStop() {
        mIsRecording = false;
        // The image is left alone when disabled, so the disabled drawable set in onStopRecorder is
        // not overwritten.
        if (mRecordView.isEnabled) {
            mRecordImage.background = ContextCompat.getDrawable(context, R.drawable.ic_recording_stop)
        }
        mRecordText.text = getText(R.string.record_start)
        AudioRecorder.getInstance().stopRecord()
        stopTime()
        mBackgroudPlayerView.release()
    }

    internal fun showUploadTipDialog() {
        // Recording is paused before leaving for the picker. PICK on MediaStore audio is used
        // where RomUtil allows it, otherwise a GET_CONTENT chooser limited to openable audio; the
        // result returns to onActivityResult under REQUEST_CHOOSE_FILE.
        recordPause()
        val intent: Intent
        if (RomUtil.supportsAudioPick()) {
            intent = Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*")
        } else {
            val temp = Intent(Intent.ACTION_GET_CONTENT)
            temp.setType("audio/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
            intent = Intent.createChooser(temp, getString(R.string.file_choose))
        }
        //没有能处理该Intent的应用时会抛出ActivityNotFoundException
        try {
            startActivityForResult(intent, REQUEST_CHOOSE_FILE)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.file_manager_cant_open)
        }
    }

    private fun openAudioInfoEdit(mp3FilePath: String, duration: Int) {
        // Pauses first, so the upload screen never opens while capture is still running.
        recordPause()
        start(UploadFragmentFactory.createFragment(mp3FilePath, duration, mTopicInfo))
    }

    // 选择背景音乐
    @Subscribe
    fun openBackgroundMusicChoose(event: StartBackgroudMusicFragmentEvent) {
        // Subscribed to the bus as well as called directly from the open button; either way
        // recording pauses before the chooser starts for a result.
        recordPause()
        startForResult(BackgroundMusicFragmentFactory.newInstance(), REQUEST_CHOOSE_BACKGROUND_MUSIC)
    }

    @Subscribe
    fun onStopRecorder(event: StopRecordAndMp3FileOKEvent) {
        recordStop()
        mRecordView.isEnabled = false
        mRecordImage.background = ContextCompat.getDrawable(context, R.drawable.ic_recording_disable)
    }

    @Subscribe
    fun onResetRecorder(event: ResetAudioRecordEvent) {
        // Restores the state of a fresh screen: clears the wave, zeroes the time and the save
        // gate, re-enables the button and the clicks blocked by the 10-minute cap, then builds a
        // new default recorder.
        mAudioRecordWaveView.clear();
        mCanSaveAndListen = false;
        showListenAndSaveView(false);
        mStartTime = 0;
        mTimeViewMinute.text = "00"
        mTimeViewSecond.text = "00"
        AudioRecorder.getInstance().clearCapturedSizes()
        mRecordView.isEnabled = true
        mRecordView.isClickable = true
        mRecordImage.background = ContextCompat.getDrawable(context, R.drawable.ic_recording_stop)
        AudioRecorder.getInstance().createDefaultRecorder(mAudioRecordWaveView);
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
        // Leaving the foreground only pauses, so the take can continue; onDestroy is what stops
        // and releases.
        recordPause()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        Logger.d(TAG, "onSupportInvisible")
        // The volume listener belongs to the background player only while this fragment is
        // visible; it is cleared on hide and set again on show. Both lines assume the host
        // activity is a MainActivity.
        recordPause()
        (activity as MainActivity).setSystemVolumeListener(null);
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Logger.i(TAG, "onSupportVisible")
        (activity as MainActivity).setSystemVolumeListener(mBackgroudPlayerView.systemVolumeListener);
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        recordStop()
    }

    override fun onBackPressedSupport(): Boolean {
        return super.onBackPressedSupport()
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a dead fragment
     * alive, and ignores messages once the fragment is no longer added.
     */
    internal class TimeUpdateHandler : Handler {

        private var fragmentRef: WeakReference<AudioRecordFragment>

        constructor(recordFragment: AudioRecordFragment) {
            fragmentRef = WeakReference(recordFragment)
        }

        override fun handleMessage(msg: Message?) {
            val fragment = fragmentRef.get()

            //如果当前fragment不存在或者是销毁的
            if (fragment == null || !fragment.isAdded) {
                return
            }

            //因为我们是以1秒为更新的间隔，所以每次在handler里面mStartTime都会自增 1
            fragment.mStartTime++

            //分、秒不足两位补零
            val timeStrM = DecimalFormat("00").format(fragment.mStartTime / 60)
            // E.g. 125 seconds gives 125/60 = 2 and 125%60 = 5, shown as "02" and "05".
            val timeStrS = DecimalFormat("00").format(fragment.mStartTime % 60)

            fragment.mTimeViewMinute.text = timeStrM
            fragment.mTimeViewSecond.text = timeStrS

            //当mStartTime达到10秒的时候才能保存和试听
            fragment.mCanSaveAndListen = (fragment.mStartTime / 60 >= 1 || fragment.mStartTime % 60 >= 10)

            //时间达到10分钟关闭录制功能
            if (fragment.mStartTime / 60 >= 10) {
                ToastUtils.showToast(R.string.record_time_limited)
                fragment.showListenAndSaveView(true)
                fragment.mRecordView.isClickable = false
                fragment.recordPause()
            }
        }
    }

    companion object {
        const val TAG = "AudioRecordFragment"
        const val REQUEST_CHOOSE_FILE = 112
        /**
         * Equals 113, one above REQUEST_CHOOSE_FILE, so the activity result and the fragment
         * result can be told apart.
         */
        const val REQUEST_CHOOSE_BACKGROUND_MUSIC = REQUEST_CHOOSE_FILE + 1

        /** The title bar's "local file" action: pauses recording and opens the audio picker. */
        fun openAudioFilePickerFor(fragment: AudioRecordFragment) {
            fragment.showUploadTipDialog()
        }
    }

}
