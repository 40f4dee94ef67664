/*
 * Tests of the AudioRecorder singleton against the microphone that RecordTesting.microphone
 * prepares before each test. The first test grants the permissions, records twice around a pause
 * and stops. It then polls for the MP3 at the record directory's path and checks its first bytes,
 * its size and the reported levels. The second test denies RECORD_AUDIO and checks that the
 * permission listener is asked instead. The listener and the level callback only collect into
 * lists for later assertions.
 */
package com.mi.earing.audiorecord.record

import android.Manifest
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.audiorecord.utils.IAudioRecordPermissionListener
import java.io.File
import com.mi.earing.audiorecord.RecordTesting
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J54: the recorder on Robolectric's AudioRecord, encoded to MP3 by LAME (the native stand-in). */
@RunWith(RobolectricTestRunner::class)
class AudioRecorderTest {

    /**
     * Each permission request the recorder makes lands here. An empty list after a successful
     * recording shows that none was made.
     */
    private val asked = ArrayList<Array<String>>()
    private val permissionListener = object : IAudioRecordPermissionListener {
        override fun requestPermissions(permissionArray: Array<String>) {
            asked.add(permissionArray)
        }
    }
    /**
     * Decibel levels from the data callback. The callback and the final check both lock on this
     * list.
     */
    private val levels = ArrayList<Int>()

    @Before
    fun microphone() = RecordTesting.microphone()

    @Test
    fun recordsPausesResumesAndWritesAnMp3() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AudioRecorder.getRequiredPermissions())
        val recorder = AudioRecorder.getInstance()
        recorder.createDefaultRecorder(object : AudioRecorder.IAudioDataUpdate {
            override fun onAudioDataUpdate(db: Int) {
                synchronized(levels) { levels.add(db) }
            }
        })
        assertTrue(recorder.startRecord(RuntimeEnvironment.getApplication(), permissionListener))
        // Real sleeps let audio be captured: two 300 ms stretches give about 0.6 s in total.
        Thread.sleep(300)
        recorder.pauseRecord()
        assertEquals(AudioRecorder.Status.STATUS_PAUSE, recorder.getStatus())
        assertTrue(recorder.startRecord(RuntimeEnvironment.getApplication(), permissionListener))
        Thread.sleep(300)
        // The MP3 is not read at once after stopping. The loop below polls for it every 20 ms and
        // gives up after 5 s.
        recorder.stopRecord()

        val mp3 = File(AudioRecordManager.getMp3FilePath(AudioRecordManager.getRecordDir()))
        val end = System.currentTimeMillis() + 5000
        while ((!mp3.exists() || mp3.length() < 2000) && System.currentTimeMillis() < end) Thread.sleep(20)
        val head = mp3.readBytes()
        // an MPEG frame sync, about 32 kbps for the ~0.6 s heard
        assertEquals(0xFF, head[0].toInt() and 0xFF)
        // Masking with 0xE0 checks that the second byte's top three bits are set, which together
        // with the 0xFF byte forms the 11-bit frame sync.
        assertEquals(0xE0, head[1].toInt() and 0xE0)
        assertTrue(mp3.length() in 1500L..6000L)
        // Every reported level must be positive, and no permission may have been requested.
        synchronized(levels) { assertTrue(levels.isNotEmpty() && levels.all { it > 0 }) }
        assertTrue(asked.isEmpty())
    }

    @Test
    fun withoutTheMicrophonePermissionItAsksInsteadOfRecording() {
        // With RECORD_AUDIO denied, startRecord returns false and passes the full
        // required-permission array to the listener exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        assertFalse(AudioRecorder.getInstance().startRecord(RuntimeEnvironment.getApplication(), permissionListener))
        assertArrayEquals(AudioRecorder.getRequiredPermissions(), asked.single())
    }
}
