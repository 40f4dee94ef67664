/*
 * Opens the works page through its factory inside PageHost and checks three sources of rows. These
 * are failed uploads stored for the signed-in user, an uploader's works from the server, and a
 * running upload announced on the event bus with its progress taken from UploadRepository. For the
 * retry test, the test object subscribes itself to RxBus to capture the UploadInfoHolder that the
 * retry button posts, and unregisters in finally so a failed assertion does not leave it
 * subscribed. Before each test, an UploadService is created and its binder registered with the
 * application shadow, so the page's bind call connects to it.
 */
package com.mi.earing.mine.fragment

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.UploadInfoHolder
import com.mi.earing.event.WorkDetailHolder
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.upload.data.UploadProgress
import com.mi.earing.upload.repository.UploadRepository
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.network.ContentServer
import com.mi.earing.upload.data.CustomAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.repository.UploadFailDBRepository
import com.mi.earing.upload.service.UploadService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import java.io.File

/** J52: one's works with the uploads that failed on top, each with a retry (to the same category and topic); an uploader's works. */
@RunWith(RobolectricTestRunner::class)
class MineSoundFragmentTest {
    /**
     * Collects the payload of each UploadInfoHolder received while this instance is registered on
     * RxBus. The retry test expects exactly one.
     */
    private val retried = ArrayList<UploadAudioInfo>()

    /** Robolectric binds no service by itself: the upload page's model binds UploadService. */
    @Before
    fun uploadService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(UploadService::class.java).create().get()
        // Handing the created service's onBind result to the shadow makes a bindService call for
        // this component receive that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UploadService::class.java), service.onBind(Intent(app, UploadService::class.java)))
    }

    /**
     * RxBus finds this method through the annotation when the test registers itself. It is called
     * for each UploadInfoHolder posted while the test is registered.
     */
    @Subscribe
    fun onRetry(event: UploadInfoHolder) {
        retried.add(event.uploadInfo)
    }

    @Test
    fun aFailedUploadIsListedAndItsRetryPostsTheStoredUpload() {
        PageHost.signIn("10001")
        // Creates a real temporary file, so the stored upload points at an mp3 path that exists.
        val mp3 = File.createTempFile("river", ".mp3").apply { writeText("ID3") }
        val failed = UploadAudioInfo().apply {
            // category 3, topic 2 (the page's own retry uploads it: not to topic 1, whose page another test counts)
            audioInfo = CustomAudioInfo("River at dusk", 42, 3, 2, "", "md5-river")
            mp3Path = mp3.path
        }
        // The failure is stored under uid 10001, the same account signed in above.
        UploadFailDBRepository.instance.updateUploadFailInfo(failed, "10001")
        // The stored row is loaded on an io thread, repeatedly while the looper runs, until the
        // list is non-empty. This ensures the page opens only after the row can be read.
        PageHost.idle {
            ContentServer.await(UploadFailDBRepository.instance.loadUploadFailInfo("10001")
                    .subscribeOn(Schedulers.io())).single().isNotEmpty()
        }

        // An empty tid makes the page show the signed-in user's own works, failed uploads
        // included.
        val works = PageHost.open(MineSoundFragmentFactory.newInstance(""))
        // Once any MineUploadDetail is in the adapter, row 0 is expected to be the stored failure.
        PageHost.idle { works.mAdapter.items.any { it is MineUploadDetail } }
        val row = PageHost.row(works.recyclerView, 0)
        assertEquals("River at dusk", row.findViewById<TextView>(R.id.tv_audio).text.toString())
        assertEquals("Upload failed", row.findViewById<TextView>(R.id.tv_state).text.toString())

        // The test is registered only around the click, so posts made at other times are not
        // collected.
        RxBus.get().register(this)
        try {
            row.findViewById<View>(R.id.tv_retry).performClick()
            PageHost.idle { retried.isNotEmpty() }
            // single() also checks that the retry posted exactly once. The path and the category
            // and topic (3 and 2) must match what was stored.
            assertEquals(mp3.path, retried.single().mp3Path)
            assertEquals(listOf(3, 2), retried.single().audioInfo!!.let { listOf(it.c_id, it.t_id) })
        } finally {
            RxBus.get().unregister(this)
        }
    }

    @Test
    fun anUploadersWorksAreListedWithTheirCounts() {
        PageHost.signIn("10001")
        // A non-empty tid of "u1" lists that uploader's works, and every listed work must carry
        // that uploader id.
        val works = PageHost.open(MineSoundFragmentFactory.newInstance("u1"))
        PageHost.idle { works.list.isNotEmpty() }
        assertEquals(works.list.map { it.uploader_id }.distinct(), listOf("u1"))
        val first = works.list[0]
        // The position comes from the first work's index in the adapter rather than 0, since other
        // items may precede it.
        val row = PageHost.row(works.recyclerView, works.mAdapter.items.indexOf(first))
        assertEquals(first.name, row.findViewById<TextView>(R.id.tv_audio).text.toString())
        // The play count is shown as the plain integer string of listen_counts.
        assertEquals(first.listen_counts.toString(), row.findViewById<TextView>(R.id.sound_play).text.toString())
    }

    /** A new upload goes on top and shows how much of it is sent, as a whole percentage. */
    @Test
    fun aRunningUploadShowsItsProgress() {
        PageHost.signIn("10001")
        val works = PageHost.open(MineSoundFragmentFactory.newInstance(""))
        // Waits for the initial load to finish, whichever way it ends, before the upload is
        // posted.
        PageHost.idle { works.tvNull.visibility == View.VISIBLE || works.list.isNotEmpty() }
        val upload = MineWorkDetail().apply { name = "Harbour bells"; md5 = "md5-harbour" }
        // The posted WorkDetailHolder puts the upload's row on top, and the progress set next is
        // shown in that row.
        EventPoster.post(WorkDetailHolder(upload))
        // 512 of a total of 1024 is a half, so the row must read "Uploading 50%".
        UploadRepository.getInstance().uploadProgress.value = UploadProgress().apply { progress = 512; total = 1024 }
        // Runs the pending main-thread work of both updates before the row is read.
        PageHost.idle()
        val row = PageHost.row(works.recyclerView, 0)
        assertEquals("Harbour bells", row.findViewById<TextView>(R.id.tv_audio).text.toString())
        assertEquals("Uploading 50%", row.findViewById<TextView>(R.id.tv_state).text.toString())
    }
}
