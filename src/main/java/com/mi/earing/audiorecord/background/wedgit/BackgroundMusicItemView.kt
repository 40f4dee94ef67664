/*
 * Shows one background-music track in a list, with its name, a play control and either a download
 * button or a choose label, depending on how far that track has downloaded. setData reads the
 * stored download record for the track id, registers this view as that id's download listener, and
 * works out state and progress. setViewState then maps that state onto which widgets are visible
 * and what a tap on the whole item does. Download callbacks overwrite state and rerun
 * setViewState, while the queue callbacks toggle prepared. Choosing a track saves its name and
 * seconds to preferences, tracks a stat and posts an event.
 */
package com.mi.earing.audiorecord.background.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.mi.earing.R
import com.mi.earing.audiorecord.background.util.CurrentMusicStore
import com.mi.earing.audiorecord.background.data.BackgroundMusicData
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.bus.EventPoster
import com.mi.earing.download.DownloadListener
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.download.support.DownloadStarter
import com.mi.earing.download.support.DownloadState
import com.mi.earing.download.task.DownloadTasksManager
import com.mi.earing.event.BackgroundMusicChosenEvent
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

class BackgroundMusicItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), DownloadListener {

    /**
     * Readable from outside but written only in here, by setData or by a download callback. Each
     * write is followed by setViewState so the widgets match the new state.
     */
    var state: DownloadState = DownloadState.UNDOWNLOAD
        private set
    private var progress: Float = 0f
    private var musicData: BackgroundMusicData? = null
    /**
     * Set from the stored record's prepare flag in setData and from the queue callbacks; while it
     * is true, taps on the download button do nothing.
     */
    private var prepared: Boolean = false
    private lateinit var playIcon: ItemPlayView
    private lateinit var labelTextView: TextView
    private lateinit var chooseTextView: TextView
    private lateinit var downloadView: ImageView

    init {
        View.inflate(context, R.layout.item_background_music_view, this@BackgroundMusicItemView)

        playIcon = findViewById(R.id.play_icon)
        labelTextView = findViewById(R.id.label_text)
        chooseTextView = findViewById(R.id.choose_text)
        downloadView = findViewById(R.id.down_view)

        downloadView.setOnClickListener {
            if (prepared) {
                return@setOnClickListener
            }
            // Reapplies the current state's visuals before acting on it, which also rebinds the
            // whole-item click target.
            setViewState(state)
            Logger.i(TAG, "DownloadView onclick state: ${state}")
            when (state) {
                DownloadState.PAUSE,
                DownloadState.ERROR,
                DownloadState.UNDOWNLOAD -> {
                    // PAUSE, ERROR and UNDOWNLOAD all lead here; startDownload() runs while this
                    // argument is evaluated, so the task is handed to DownloadTasksManager before
                    // DownloadStarter.start is called.
                    DownloadStarter.start(context, startDownload())
                }

                // A download that is running or waiting is only logged on tap.
                DownloadState.DOWNLOAD, DownloadState.WAIT -> logPause()


                // A finished download has no download action; the choose label takes over.
                DownloadState.COMPLETED -> {

                }
            }
        }

        // Relies on musicData having been set by setData; this label is visible only in COMPLETED
        // state.
        chooseTextView.setOnClickListener {
            val params: MutableMap<String, String> = HashMap()
            params.put("音乐名称", musicData!!.name)
            StatManager.trackEvent(StatEvent.FREQUENCY_OF_BACKGROUND_MUSIC, params as HashMap<String, String>)
            // Saves the choice under the companion keys before posting the event.
            PreferenceHelper.put(MUSIC_NAME_KEY, musicData!!.name)
            PreferenceHelper.put(MUSIC_SECONDS_KEY, musicData!!.seconds)
            EventPoster.post(BackgroundMusicChosenEvent())
        }

        playIcon.setOnClickListener { view ->
            if (downloadView.visibility == View.VISIBLE) {
                musicData?.let { setData(musicData!!) }
                return@setOnClickListener
            }
            if (musicData != null) {
                (view as ItemPlayView).doClick()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops download callbacks from reaching this view once it leaves the window.
        musicData?.let { DownloadTasksManager.unRegisterDonwloadListener(musicData!!.id.toString(), this@BackgroundMusicItemView) }
    }

    private fun setViewState(state: DownloadState) {
        when (state) {
            DownloadState.UNDOWNLOAD,
            DownloadState.PAUSE,
            DownloadState.ERROR -> {
                downloadView.setBackgroundResource(R.drawable.btn_download_pause)
                downloadView.visibility = View.VISIBLE
                chooseTextView.visibility = View.GONE
                // A tap anywhere on the item acts like a tap on the download button.
                setOnClickListener { downloadView.performClick() }
            }

            DownloadState.DOWNLOAD, DownloadState.WAIT -> {
                downloadView.setBackgroundResource(R.drawable.btn_download_loading)
                downloadView.visibility = View.VISIBLE
                chooseTextView.visibility = View.GONE
            }

            DownloadState.COMPLETED -> {
                downloadView.setBackgroundResource(R.drawable.btn_download_pause)
                downloadView.visibility = View.GONE
                chooseTextView.visibility = View.VISIBLE
                // A tap anywhere on the item acts like a tap on the play icon.
                setOnClickListener { v -> playIcon.performClick() }
            }
        }
    }

    fun isCompleted(): Boolean {
        return state == DownloadState.COMPLETED
    }

    fun isPlaying(): Boolean {
        return false
    }

    fun logPause() {
        Logger.i(TAG, "pause: id " + musicData?.id)
    }

    fun setData(data: BackgroundMusicData) {
        labelTextView.text = data.name
        playIcon.setData(data.name)
        // Unregisters and then registers under the same id, with musicData assigned and the stored
        // record read in between.
        DownloadTasksManager.unRegisterDonwloadListener(data.id.toString(), this@BackgroundMusicItemView)
        musicData = data
        val downLoadDBData = DownloadTasksManager.getData(data!!.id.toString())
        DownloadTasksManager.registerDonwloadListener(data.id.toString(), this@BackgroundMusicItemView)
        // 读数据
        if (downLoadDBData == null) {
            prepared = false
            state = DownloadState.UNDOWNLOAD
            progress = 0F
        } else {
            // A prepared record resets prepared and progress and takes its state from the stored
            // record.
            if (downLoadDBData.prepare) {
                prepared = true
                // DownloadTasksManager.getStatus turns the stored record into a DownloadState.
                state = DownloadTasksManager.getStatus(downLoadDBData)
                progress = 0F
            } else {
                prepared = false
                state = DownloadTasksManager.getStatus(downLoadDBData)
                val soFarBytes = DownloadTasksManager.getSoFar(downLoadDBData)
                val totalBytes = DownloadTasksManager.getTotal(downLoadDBData)
                // For example, 512 of 2048 bytes gives 0.25, and a total of 0 gives 0 rather than
                // dividing by zero.
                progress = if (totalBytes == 0L) 0F else (soFarBytes.toFloat() / totalBytes)
            }
        }
        setViewState(state)
    }

    fun startDownload() {
        Logger.i(TAG, "download: id " + musicData?.id)
        // Does nothing when no data is bound; otherwise the track is turned into a download record
        // through CurrentMusicStore.
        musicData?.let { DownloadTasksManager.startDownload(CurrentMusicStore.toDownloadData(musicData!!)) }
    }

    override fun onTaskAdded(data: DownLoadDBData) {
    }

    override fun onStart(task: BaseDownloadTask?) {
        Logger.i(TAG, "start: name " + musicData?.name)
        state = DownloadState.DOWNLOAD
        setViewState(state)
    }

    override fun onCompleted(task: BaseDownloadTask?) {
        state = DownloadState.COMPLETED
        setViewState(state)
    }

    override fun onQueueEmpty() {
        // An empty queue clears prepared, so taps on the download button work again.
        prepared = false
        setViewState(state)
    }

    override fun onQueueFinished() {
        // A finished queue sets prepared, so later taps on the download button are ignored until
        // setData or onQueueEmpty clears it.
        prepared = true
        postInvalidate()
        setViewState(state)
    }

    override fun onError(task: BaseDownloadTask?, e: Throwable?) {
        state = DownloadState.ERROR
        setViewState(state)
    }

    override fun onProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // Progress is a fraction of totalBytes. State is set to PAUSE here, so the item shows the
        // download button rather than the loading image.
        progress = soFarBytes.toFloat() / totalBytes
        state = DownloadState.PAUSE
        setViewState(state)
    }

    override fun onConnected(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // A connected task counts as downloading and shows the loading image.
        progress = soFarBytes.toFloat() / totalBytes
        state = DownloadState.DOWNLOAD
        setViewState(state)
    }

    override fun onBlockProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        progress = soFarBytes.toFloat() / totalBytes
        state = DownloadState.DOWNLOAD
        setViewState(state)
    }

    companion object {

        private const val TAG = "BackgroundMusicDownloadView"
        /**
         * Preference keys written by the choose-label click handler.
         */
        const val MUSIC_NAME_KEY = "BackgroundMusicName"
        const val MUSIC_SECONDS_KEY = "BackgroundMusicSeconds"
    }
}
