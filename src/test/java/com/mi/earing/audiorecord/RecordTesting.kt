package com.mi.earing.audiorecord

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.ContentFragment
import com.mi.earing.MainActivity
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.audiorecord.record.AudioRecordFragment
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory
import com.mi.earing.audiorecord.record.RecordPollTask
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.events.StopRecordAndMp3FileOKEvent
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.upload.data.CustomAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.repository.UploadRepository
import com.mi.earing.upload.service.UploadListener
import com.mi.earing.upload.service.UploadService
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/** What the record and upload page tests share: storage, a microphone, the main activity as host. */
object RecordTesting {
    val app get() = RuntimeEnvironment.getApplication()

    /** Storage mounted and a 440 Hz tone at the microphone, paced like a real one. */
    fun microphone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        var t = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInShorts * 1000L / 44100)
                for (i in 0 until sizeInShorts) {
                    audioData[offsetInShorts + i] = (8000 * Math.sin(2 * Math.PI * 440 * t++ / 44100)).toInt().toShort()
                }
                return sizeInShorts
            }
        })
    }

    /** Storage mounted, the recording permissions granted, a 440 Hz tone at the microphone, media info for players. */
    fun device() {
        microphone()
        shadowOf(app).grantPermissions(*AudioRecorder.getRequiredPermissions())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Robolectric runs no bound service of itself: the upload pages' service answers their bind
        val intent = Intent(app, UploadService::class.java)
        val binder = Robolectric.buildService(UploadService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, UploadService::class.java), binder)
    }

    /**
     * The recorder, the preview player and the bus are one a process: each test closes its pages
     * (which stop the recorder) and waits for the recorder's last mp3 to be complete.
     */
    fun release() {
        val mp3 = object {
            var complete = false
            @Subscribe
            fun onComplete(event: StopRecordAndMp3FileOKEvent) {
                complete = true
            }
        }
        RxBus.get().register(mp3)
        val recording = AudioRecorder.getInstance().getStatus() != AudioRecorder.Status.STATUS_STOP
        host?.pause()?.stop()?.destroy()
        host = null
        AudioRecorder.getInstance().stopRecord()
        if (recording) PageHost.idle { mp3.complete }
        RxBus.get().unregister(mp3)
        RecordPlayerController.getInstance(app).stop()
    }

    private var host: ActivityController<MainActivity>? = null

    /** The main activity's page holder, once the activity has put it up. */
    fun main(): ContentFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().also { host = it }.get()
        PageHost.idle { main.supportFragmentManager.fragments.any { it is ContentFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
    }

    /** Opens page in the main activity's page holder, as the pages that start it do. */
    fun <T : BaseFragment> open(page: T, content: ContentFragment = main()): T {
        content.startChildForResult(content.topChildFragment, page, 0)
        PageHost.idle { page.isResumed }
        return page
    }

    /** Taps the view id of page and runs the looper. */
    fun tap(page: BaseFragment, id: Int) {
        page.requireView().findViewById<View>(id).performClick()
        PageHost.idle()
    }

    /** The recorder page opened in the main activity, recorded for 12 s (its one-second timer fired 12 times) and stopped. */
    fun recordTwelveSeconds(): AudioRecordFragment {
        val record = open(AudioRecordFragmentFactory.createFragment())
        tap(record, R.id.record)
        repeat(12) { RecordPollTask(record).run() }
        PageHost.idle()
        tap(record, R.id.record)
        return record
    }

    /** The page on top of the main activity's pages. */
    fun top(page: BaseFragment): BaseFragment? {
        PageHost.idle()
        return (page.parentFragment as ContentFragment).topChildFragment
    }

    /** Uploads an mp3 holding content as the signed-in user's work named name, through the upload chain, and waits for its end. */
    fun uploadWork(name: String, content: String) {
        var done = false
        UploadRepository.getInstance().requestUploadInfo(UploadAudioInfo().apply {
            audioInfo = CustomAudioInfo(name, 30, 2, 0, "", "")
            mp3Path = File.createTempFile("work", ".mp3").apply { writeText(content) }.path
        }, object : UploadListener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onSuccess() { done = true }
            override fun onFailed() { done = true }
            override fun onCanceled() {}
        })
        PageHost.idle { done }
    }
}
