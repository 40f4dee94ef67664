/*
 * Robolectric tests of the upload page. The first test signs in a user with a bound phone, records
 * twelve seconds, and goes from the listen page to the upload page. It sets a title from the text
 * editor's result, picks the first category, is told to accept the agreement, accepts it and
 * uploads. It then checks the page stack, the work's name and duration on the server, the kept
 * recording file and the title shown. The second test signs in a user without a bound phone and
 * checks that upload only asks to bind one and stays enabled. RecordTesting sets up and releases
 * the recording device around each test.
 */
package com.mi.earing.upload

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.mi.earing.ContentFragment
import com.mi.earing.PageHost
import com.mi.earing.PageHost.Companion.idle
import com.mi.earing.R
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.RecordTesting
import com.mi.earing.audiorecord.record.InputTextActivity
import com.mi.earing.mine.fragment.MineFragmentNew
import com.mi.earing.mine.repository.MineListRepository
import com.mi.earing.network.ContentServer
import com.mi.earing.ui.fragment.TabHostFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J58: a recording saved from the recorder's pages, titled, put in a category and agreed on its page, then sent by UploadService to the server. */
@RunWith(RobolectricTestRunner::class)
class AudioUploadFragmentTest {

    @Before
    fun device() = RecordTesting.device()

    @After
    fun release() = RecordTesting.release()

    @Test
    fun uploadsTheRecordingAsANewWorkUnderItsTitle() {
        PageHost.signIn("10002")
        // The safePhone value is what separates this bound user from the unbound user of the
        // second test.
        AccountManager.get(RecordTesting.app).setUserData(Account("10002", "com.xiaomi"), "safePhone", "138****0002")
        // recorded for 12 s, listened back and saved, as the recorder's pages do
        val record = RecordTesting.recordTwelveSeconds()
        // The recorder's parent is the content fragment whose children are compared after the
        // upload.
        val content = record.parentFragment as ContentFragment
        RecordTesting.tap(record, R.id.listen)
        RecordTesting.tap(RecordTesting.top(record)!!, R.id.upload)
        val page = RecordTesting.top(record) as AudioUploadFragment
        // The expected duration comes from the page's own mp3Duration argument, so the server
        // check does not rely on exactly twelve seconds.
        val seconds = page.arguments!!.getInt("mp3Duration")
        val view = page.requireView()
        // Earlier toasts are cleared so that the waits below match only toasts raised on this
        // page.
        ShadowToast.reset()

        view.findViewById<View>(R.id.title_layout).performClick()
        val editor = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(InputTextActivity::class.java.name, editor.component!!.className)
        // Robolectric's recorded intent is answered with RESULT_OK and the title text, just as the
        // editor activity would return it.
        shadowOf(page.activity).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("text", "Harbour bells"))
        val categories = view.findViewById<View>(R.id.category_choose_view).findViewById<RecyclerView>(R.id.recycler_view)
        // Categories load asynchronously; the first row is clicked once the list has any rows.
        idle { (categories.adapter?.itemCount ?: 0) > 0 }
        PageHost.row(categories, 0).performClick()

        // the agreement comes first (taps 0.8 s apart: the app's click throttle)
        Thread.sleep(800)
        // This first upload tap comes before agreeing, so it must only show the toast.
        view.findViewById<View>(R.id.upload).performClick()
        idle { ShadowToast.getTextOfLatestToast() == "Agree to the upload agreement first" }
        assertEquals("Agree to the upload agreement first", ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.agreement_check).performClick()
        Thread.sleep(800)
        view.findViewById<View>(R.id.upload).performClick()
        // The page leaves the stack once the upload is handed off, and the stack assertion then
        // shows the recorder's pages were removed as well.
        idle { !page.isAdded }
        // the recorder's pages went with the upload page (J58): the mine page shows over the tabs
        assertEquals(listOf(TabHostFragment::class.java, MineFragmentNew::class.java), content.childFragmentManager.fragments.map { it.javaClass })

        // every page of the user's works: other tests of the run upload for this user too
        val works = generateSequence(1) { it + 1 }
                .map { ContentServer.await(MineListRepository.getInstance().loadWorks(it, "10002", "audios")).single().data.orEmpty() }
                .takeWhile { it.isNotEmpty() }.flatten().toList()
        // Pages were fetched from 1 upward until the first empty one, with orEmpty turning a null
        // list into that stop. single then requires the title to be unique among all of this
        // user's works.
        val work = works.single { it.name == "Harbour bells" }
        // The duration is minutes:seconds with two-digit seconds, so 12 seconds reads "0:12". The
        // fixed "0:" prefix holds only for recordings under a minute.
        assertEquals("0:%02d".format(seconds), work.duration)
        // the recording is kept under its title
        assertTrue(File(AudioRecordManager.getMp3FilePath("Harbour bells")).exists())
        // The detached page's view still shows the title taken from the editor result.
        assertEquals("Harbour bells", view.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun withoutABoundPhoneTheUploadAsksToBindOne() {
        PageHost.signIn("10001")
        // Opened directly on a new 20-second temp file, so the recorder's pages are skipped.
        val page = RecordTesting.open(UploadFragmentFactory.createFragment(File.createTempFile("tide", ".mp3").path, 20))
        ShadowToast.reset()
        // The same 0.8 s click throttle applies here before the upload tap.
        Thread.sleep(800)
        page.requireView().findViewById<View>(R.id.upload).performClick()
        idle { ShadowToast.getTextOfLatestToast() == RecordTesting.app.getString(R.string.please_bind_phone) }
        assertEquals(RecordTesting.app.getString(R.string.please_bind_phone), ShadowToast.getTextOfLatestToast())
        // The button stays enabled after the prompt, so the user can bind a phone and tap upload
        // again.
        assertTrue(page.requireView().findViewById<View>(R.id.upload).isEnabled)
    }
}
