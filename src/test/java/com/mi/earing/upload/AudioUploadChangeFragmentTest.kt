/*
 * Robolectric tests of the page that edits an uploaded work. The first test signs in, uploads a
 * work, and opens the mine page and then the edit page by posting events. It sets a new title
 * through the result of the text-editor activity, submits, and checks that the server now shows
 * the same work id with the new name and that only the tab host and mine page remain. The second
 * test opens the page for a rejected work and checks that category choice and upload are hidden
 * and that reset opens the recorder. RecordTesting prepares the device before each test and
 * releases it after.
 */
package com.mi.earing.upload

import android.app.Activity
import android.content.Intent
import android.view.View
import com.mi.earing.PageHost
import com.mi.earing.PageHost.Companion.idle
import com.mi.earing.R
import com.mi.earing.audiorecord.RecordTesting
import com.mi.earing.audiorecord.record.AudioRecordFragment
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.UpdateAudioHolder
import com.mi.earing.mine.fragment.MineFragmentNew
import com.mi.earing.mine.repository.MineListRepository
import com.mi.earing.network.ContentServer
import com.mi.earing.ui.fragment.TabHostFragment
import com.mi.earing.upload.data.CustomUpdateInfo
import com.mi.earing.upload.data.UpdateAudioInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J59: an uploaded work's title changed on its edit page and sent to the server (U3). */
@RunWith(RobolectricTestRunner::class)
class AudioUploadChangeFragmentTest {

    @Before
    fun device() = RecordTesting.device()

    @After
    fun release() = RecordTesting.release()

    /**
     * Loads page 1 of user 10001's audios through the repository and awaits it on the content
     * server. single() requires exactly one result, and data!! requires a non-null list.
     */
    private fun works() = ContentServer.await(MineListRepository.getInstance().loadWorks(1, "10001", "audios")).single().data!!

    @Test
    fun renamesAnUploadedWork() {
        PageHost.signIn("10001")
        RecordTesting.uploadWork("Ferry horn", "ID3 ferry horn at noon")
        // single with a predicate fails if no work or several works share this name, so the upload
        // must have produced exactly one.
        val work = works().single { it.name == "Ferry horn" }

        // The edit page receives the work through a CustomUpdateInfo built from the server's id
        // and name; the remaining fields are fixed values for this case.
        val info = CustomUpdateInfo(work.id, 2, "pass", work.name, "", 30, "", false, true)
        // from the mine page, as its works' menu opens it (J53)
        val content = RecordTesting.main()
        EventPoster.post(EmptyWorkDetailBundle())
        // Posting the event is what opens the mine page here; the wait holds until it is the
        // content fragment's top child.
        idle { content.topChildFragment is MineFragmentNew }
        EventPoster.post(UpdateAudioHolder(UpdateAudioInfo(info, null, null)))
        idle { content.topChildFragment is AudioUploadChangeFragment }
        val page = content.topChildFragment as AudioUploadChangeFragment
        val view = page.requireView()
        // The upload button must start enabled, so this work can be submitted without other
        // changes.
        assertTrue(view.findViewById<View>(R.id.upload2).isEnabled)
        view.findViewById<View>(R.id.title_layout).performClick()
        // The title tap starts an activity for result. Robolectric records its intent, and
        // receiveResult replays it with RESULT_OK and the new text, as the editor would return.
        val editor = shadowOf(page.activity).nextStartedActivityForResult.intent
        shadowOf(page.activity).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("text", "Ferry horn at noon"))
        idle()
        view.findViewById<View>(R.id.upload2).performClick()
        // The rename reaches the server asynchronously, so works() is polled until the same id
        // carries the new name.
        idle { works().any { it.id == work.id && it.name == "Ferry horn at noon" } }
        assertEquals("Ferry horn at noon", works().single { it.id == work.id }.name)
        // the pages below it went too: the mine page shows anew over the tabs
        assertEquals(listOf(TabHostFragment::class.java, MineFragmentNew::class.java), content.childFragmentManager.fragments.map { it.javaClass })
    }

    @Test
    fun aRejectedTopicWorkCanOnlyBeRecordedAgain() {
        // The status "reject" and its flag values are what make the page hide its editing
        // controls, as the assertions below check.
        val info = CustomUpdateInfo(9, 3, "reject", "Old bells", "", 30, "", false, false)
        val page = RecordTesting.open(AudioUploadChangeFactory.createFragment(UpdateAudioInfo(info, null, null)))
        val view = page.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.category_choose_view).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.upload2).visibility)
        view.findViewById<View>(R.id.reset).performClick()
        // reset must push the recorder page at once, since no idle comes before the top-page
        // check.
        assertTrue(RecordTesting.top(page) is AudioRecordFragment)
    }
}
