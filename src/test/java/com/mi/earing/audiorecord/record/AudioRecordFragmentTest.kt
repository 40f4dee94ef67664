/*
 * Robolectric tests that drive the recording page through its views. Each test opens a page from
 * AudioRecordFragmentFactory through RecordTesting, clicks record, upload or the title bar's
 * local-file entry, and advances the recording clock by running RecordPollTask directly instead of
 * waiting real seconds. The before and after hooks call RecordTesting.device and release around
 * every test. Assertions read the AudioRecorder singleton's status, the RecordPlayerController's
 * play state, the latest toast, and the arguments handed to the AudioUploadFragment that ends up
 * on top.
 */
package com.mi.earing.audiorecord.record

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.PageHost.Companion.idle
import com.mi.earing.PageHost.Companion.texts
import com.mi.earing.R
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.RecordTesting
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.upload.AudioUploadFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J54: the record page records with the chosen background sound and, after 10 s, offers listen and upload. */
@RunWith(RobolectricTestRunner::class)
class AudioRecordFragmentTest {

    @Before
    fun device() = RecordTesting.device()

    @After
    fun release() = RecordTesting.release()

    private fun AudioRecordFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Unlike a bare performClick, this also calls PageHost's idle after the click, so work the
     * click posts has run before the next assertion.
     */
    private fun AudioRecordFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The page's one-second timer firing n times. */
    private fun AudioRecordFragment.tick(n: Int) {
        // A fresh RecordPollTask is built over this page for each step. The single idle comes
        // after all n runs, not after each one, so tick(590) idles once.
        repeat(n) { RecordPollTask(this).run() }
        idle()
    }

    @Test
    fun recordsOverTheBackgroundSoundAndUploadsAfterTenSeconds() {
        // A 64-byte file at the background path for "Rain", plus the two saved preferences, makes
        // the background-music row visible. Its length label shows the 60-second preference
        // formatted as 01:00.
        File(AudioRecordManager.getBackgroundFilePath("Rain")).writeBytes(ByteArray(64))
        PreferenceHelper.savePreference("BackgroundMusicName", "Rain")
        PreferenceHelper.savePreference("BackgroundMusicSeconds", 60)
        val page = RecordTesting.open(AudioRecordFragmentFactory.createFragment())
        val music = page.requireView().findViewById<View>(R.id.bg_music_view)
        assertEquals(View.VISIBLE, music.visibility)
        assertEquals(listOf("Rain", "01:00"), texts(music))

        // the sound plays only along a recording
        music.findViewById<View>(R.id.play_pause_icon).performClick()
        assertEquals("Start recording first", ShadowToast.getTextOfLatestToast())
        // This is a plain performClick with no idle, so the player and recorder state are checked
        // right after the click.
        page.requireView().findViewById<View>(R.id.record).performClick()
        val player = RecordPlayerController.getInstance(RecordTesting.app)
        assertTrue(player.isPlaying())
        assertEquals(AudioRecorder.Status.STATUS_START, AudioRecorder.getInstance().getStatus())
        assertEquals("Recording", page.text(R.id.record_text))

        // Four ticks is under the ten-second threshold. Pausing still pauses the background sound,
        // but the toast asks for a longer recording and upload stays INVISIBLE.
        page.tick(4)
        page.requireView().findViewById<View>(R.id.record).performClick()
        assertTrue(player.isPaused())
        assertEquals("Record at least 10 seconds to listen or upload", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, page.requireView().findViewById<View>(R.id.upload).visibility)

        // The record button resumes, eight more ticks follow, and a second tap pauses. That makes
        // 4 + 8 = 12 ticks, so the shown seconds are at least 12 and listen becomes visible.
        page.tap(R.id.record)
        page.tick(8)
        page.tap(R.id.record)
        assertEquals(AudioRecorder.Status.STATUS_PAUSE, AudioRecorder.getInstance().getStatus())
        // The seconds value is read back rather than assumed, because the check allows more than
        // 12. The same value must reach the upload page as mp3Duration.
        val seconds = page.text(R.id.time_ss).toInt()
        assertTrue(seconds >= 12)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.listen).visibility)

        page.tap(R.id.upload)
        // The page now in front is the upload page. It receives the MP3 path built from the fixed
        // name "audiorecord".
        val upload = RecordTesting.top(page) as AudioUploadFragment
        assertEquals(AudioRecordManager.getMp3FilePath("audiorecord"), upload.arguments!!.getString("mp3FilePath"))
        assertEquals(seconds, upload.arguments!!.getInt("mp3Duration"))
    }

    @Test
    fun tenMinutesEndTheRecording() {
        // No background preferences are saved here, and the edit button is still shown.
        val page = RecordTesting.open(AudioRecordFragmentFactory.createFragment())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.edit_btn).visibility)
        page.tap(R.id.record)
        // After 590 ticks the recorder is still running. Ten more make 600, which is 10 minutes:
        // the page toasts the limit, shows 10 in the minutes field, pauses the recorder and makes
        // record unclickable.
        page.tick(590)
        assertEquals(AudioRecorder.Status.STATUS_START, AudioRecorder.getInstance().getStatus())
        page.tick(10)
        assertEquals("Recordings are at most 10 minutes", ShadowToast.getTextOfLatestToast())
        assertEquals("10", page.text(R.id.time_mm))
        assertEquals(AudioRecorder.Status.STATUS_PAUSE, AudioRecorder.getInstance().getStatus())
        assertFalse(page.requireView().findViewById<View>(R.id.record).isClickable)
    }

    /** J57: the title bar's "Local file" picks an audio file for the upload page. */
    @Test
    fun aPickedLocalFileGoesToTheUploadPageAndNoneGivesAToast() {
        val page = RecordTesting.open(AudioRecordFragmentFactory.createFragment())
        val bar = page.requireView().findViewById<ViewGroup>(R.id.title_bar)
        // pick clicks the only title-bar view with the text "Local file" and returns the chooser
        // the activity started for a result. It is called once for each outcome below.
        fun pick(): Intent {
            val found = ArrayList<View>()
            bar.findViewsWithText(found, "Local file", View.FIND_VIEWS_WITH_TEXT)
            found.single().performClick()
            val chooser = shadowOf(page.activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            return chooser
        }
        val chooser = pick()
        // The chooser wraps the real request in EXTRA_INTENT, which is a GET_CONTENT for any audio
        // type.
        val request = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "audio/*", request.action to request.type)

        // A cancelled result with no data ends in a toast and no navigation.
        shadowOf(page.activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("No file was chosen", ShadowToast.getTextOfLatestToast())

        // A file URI comes back as the picked result. The upload page gets the file's path and a
        // duration of 0.
        val file = File(RecordTesting.app.cacheDir, "harbour.mp3").apply { writeBytes(ByteArray(64)) }
        shadowOf(page.activity).receiveResult(pick(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val upload = RecordTesting.top(page) as AudioUploadFragment
        assertEquals(file.path, upload.arguments!!.getString("mp3FilePath"))
        assertEquals(0, upload.arguments!!.getInt("mp3Duration"))
    }
}
