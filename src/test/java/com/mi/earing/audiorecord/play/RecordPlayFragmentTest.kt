/*
 * Tests the listen-back page reached from the recorder page after a recording of about twelve
 * seconds. The tests cover its total time, the play/pause toggle and the confirm dialog that
 * discards the recording. They also cover the hand-off to the upload page and dragging the
 * waveform. Each test opens the recorder through RecordTesting, taps record, advances the
 * recorder's one-second timer by hand, stops, and then taps listen. The page under test is found
 * as the top child of the main activity's page holder.
 */
package com.mi.earing.audiorecord.play

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.mi.earing.PageHost.Companion.idle
import com.mi.earing.R
import com.mi.earing.audiorecord.RecordTesting
import com.mi.earing.audiorecord.RecordTesting.recordTwelveSeconds
import com.mi.earing.audiorecord.RecordTesting.tap
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory
import com.mi.earing.audiorecord.record.RecordPollTask
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.upload.AudioUploadFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J56: a recording of 12 s or so listened back, played and paused, then thrown away to record again. */
@RunWith(RobolectricTestRunner::class)
class RecordPlayFragmentTest {

    /**
     * Before each test, mounts storage, grants the recording permissions, feeds a tone to the
     * microphone, gives players media info and binds the upload service.
     */
    @Before
    fun device() = RecordTesting.device()

    /**
     * The recorder, preview player and bus are shared across the process. Each test therefore
     * closes its pages, waits for the last mp3 and stops the player.
     */
    @After
    fun release() = RecordTesting.release()

    private fun text(page: BaseFragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun listensBackThenRecordsAgain() {
        val record = recordTwelveSeconds()
        tap(record, R.id.listen)
        val listen = RecordTesting.top(record) as RecordPlayFragment
        // The listen page's total is the recorder's seconds prefixed with "00:". For example, a
        // recorder showing "12" must give "00:12".
        assertEquals("00:" + text(record, R.id.time_ss), text(listen, R.id.time_total))

        // the same button plays and pauses
        val play = listen.requireView().findViewById<View>(R.id.play)
        // The same controller instance the page drives, so its state reflects the page's button.
        val player = RecordPlayerController.getInstance(RecordTesting.app)
        play.performClick()
        assertTrue(player.isPlaying())
        play.performClick()
        // The second click of the same button pauses the player rather than stopping it.
        assertTrue(player.isPaused())
        idle()
        // Once the looper has run, the button's label is back to "Listen".
        assertEquals("Listen", text(listen, R.id.play_text))

        tap(listen, R.id.reset)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Discard this recording and record again?", dialog.findViewById<TextView>(R.id.tv_tip_dialog_message).text.toString())
        val confirm = dialog.findViewById<TextView>(R.id.tv_tip_right)
        assertEquals("OK", confirm.text.toString())
        confirm.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Confirming discards the recording and returns to the recorder page. Its counter shows
        // "00" and the listen button is INVISIBLE.
        assertSame(record, RecordTesting.top(record))
        assertEquals("00", text(record, R.id.time_ss))
        assertEquals(View.INVISIBLE, record.requireView().findViewById<View>(R.id.listen).visibility)
    }

    @Test
    fun savingGoesToTheUploadPageWithTheRecordedLength() {
        val record = recordTwelveSeconds()
        tap(record, R.id.listen)
        val listen = RecordTesting.top(record) as RecordPlayFragment
        tap(listen, R.id.upload)
        val upload = RecordTesting.top(record) as AudioUploadFragment
        // The upload page receives the recorded seconds as an int argument, so a recorder showing
        // "12" gives an "mp3Duration" of 12.
        assertEquals(text(record, R.id.time_ss).toInt(), upload.arguments!!.getInt("mp3Duration"))
    }

    @Test
    fun draggingTheWaveShowsTheDraggedTime() {
        // recorded until the microphone gave some levels, so the wave has samples to drag over
        val record = RecordTesting.open(AudioRecordFragmentFactory.createFragment())
        tap(record, R.id.record)
        // Waits for at least five captured levels from the microphone tone, so the waveform has
        // samples to drag across.
        idle { AudioRecorder.getCapturedSizes().size >= 5 }
        // Runs the one-second poll task twelve times directly, advancing the counter without
        // waiting twelve real seconds.
        repeat(12) { RecordPollTask(record).run() }
        idle()
        tap(record, R.id.record)
        tap(record, R.id.listen)
        val listen = RecordTesting.top(record) as RecordPlayFragment
        assertEquals("00:00", text(listen, R.id.time_played))

        // the finger goes down and moves left, 60 px (10 steps) at a time, still held
        val wave = listen.requireView().findViewById<View>(R.id.wave_view)
        val down = SystemClock.uptimeMillis()
        // Starting at x 600, ten moves of 60 px each end the finger at x 0 with no ACTION_UP, so
        // the drag is still in progress when the label is read.
        var x = 600f
        wave.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100f, 0))
        for (i in 1..10) {
            x -= 60f
            wave.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, MotionEvent.ACTION_MOVE, x, 100f, 0))
        }
        idle()
        // A drag in progress must move the played time away from its starting "00:00".
        assertNotEquals("00:00", text(listen, R.id.time_played))
    }
}
