/*
 * Downloads one background sound from the content server through FileDownloader, then deletes it
 * through DownloadTasksManager. The @Before step mounts external storage and answers
 * FileDownloader's service bind with a real FileDownloadService binder. waitFor polls while
 * main-looper callbacks run. The test reads the music list from BackgroudMusicRepository and
 * downloads the "Rain" entry with a registered listener. It then checks the stored state, path,
 * size and list, and finally clears the download.
 */
package com.mi.earing.download

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.services.FileDownloadService
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.background.data.BackgroundMusicData
import com.mi.earing.audiorecord.background.repository.BackgroudMusicRepository
import com.mi.earing.audiorecord.background.util.CurrentMusicStore
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.download.support.DownloadState
import com.mi.earing.download.task.DownloadTasksManager
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** J55: a background sound of E13 downloaded with FileDownloader, listed, then deleted. */
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicDownloadTest {

    /**
     * The listener appends here in call order; only the "completed" and "error" entries are
     * checked.
     */
    private val heard = ArrayList<String>()
    private val listener = object : DownloadListener {
        override fun onConnected(task: BaseDownloadTask?, etagReused: Int, connectedCount: Int) { heard.add("progress") }
        override fun onBlockProgress(task: BaseDownloadTask?, progress: Int, taskId: Int) { heard.add("pending") }
        override fun onProgress(task: BaseDownloadTask?, progress: Int, taskId: Int) { heard.add("paused") }
        override fun onStart(task: BaseDownloadTask?) {}
        override fun onCompleted(task: BaseDownloadTask?) { heard.add("completed") }
        override fun onQueueEmpty() {}
        override fun onError(task: BaseDownloadTask?, e: Throwable?) { heard.add("error") }
        override fun onQueueFinished() {}
        override fun onTaskAdded(dataInfo: DownLoadDBData) {}
    }

    @Before
    fun downloadService() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Robolectric binds no service by itself: FileDownloader's own service answers its bind
        val app = RuntimeEnvironment.getApplication()
        // The service is created and its onBind binder taken, so the shadow application can return
        // that binder when FileDownloader binds to SeparateProcessService.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        val binder = service.onBind(Intent(app, FileDownloadService.SeparateProcessService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), binder)
    }

    private fun waitFor(what: () -> Boolean) {
        // Polls for up to 10 s and returns quietly on timeout, leaving the assertions after each
        // call to report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            // FileDownloader hands its callbacks to the main thread a few milliseconds later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep gives the download's own threads time, while idleFor only advances
            // the main looper.
            Thread.sleep(10)
        }
    }

    @Test
    fun downloadsListsAndDeletesABackgroundSound() {
        com.mi.earing.network.ContentServer.start(RuntimeEnvironment.getApplication())
        val repository = BackgroudMusicRepository()
        repository.requestBackgroundMusicData()
        // The music list arrives in LiveData, so the test waits for a value before reading it.
        waitFor { repository.getBackgroudMusicResp().value != null }
        val music: BackgroundMusicData = repository.getBackgroudMusicResp().value!!.data!!.first { it.name == "Rain" }

        // The listener is keyed by the music id as a string, the same key that getData and
        // getDataFilePath take below.
        DownloadTasksManager.registerDonwloadListener(music.id.toString(), listener)
        DownloadTasksManager.startDownload(CurrentMusicStore.toDownloadData(music))
        waitFor { heard.contains("completed") || heard.contains("error") }

        // The last entry must be "completed", so an error reported after completion also fails the
        // test.
        assertEquals("completed", heard.last())
        val data = DownloadTasksManager.getData(music.id.toString())!!
        assertEquals(DownloadState.COMPLETED, DownloadTasksManager.getStatus(data))
        val file = File(AudioRecordManager.getBackgroundFilePath("Rain"))
        assertEquals(file.path, DownloadTasksManager.getDataFilePath(music.id.toString()))
        // The exact byte length catches a partly written file.
        assertEquals(16044L, file.length())
        assertEquals(listOf(music.id), DownloadTasksManager.getAllDatas().map { it.id })

        // clearData removes the file, the listed entry and the id lookup, as the three checks
        // below require.
        DownloadTasksManager.clearData(data)
        assertFalse(file.exists())
        assertTrue(DownloadTasksManager.getAllDatas().isEmpty())
        assertNull(DownloadTasksManager.getData(music.id.toString()))
    }
}
