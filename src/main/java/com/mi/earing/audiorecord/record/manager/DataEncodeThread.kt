package com.mi.earing.audiorecord.record.manager

import android.media.AudioRecord
import android.os.Handler
import android.os.HandlerThread
import com.mi.earing.base.log.Logger
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.StopRecordAndMp3FileOKEvent
import com.mi.earing.mp3convert.LameUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Collections

/**
 * Encodes the captured PCM to MP3 with LAME and appends it to the record file. The capture thread
 * hands each read over with addData; the chunks are encoded on this thread at each position
 * notification of the AudioRecord, and whatever is left when recording pauses or stops.
 */
class DataEncodeThread(file: File, bufferSize: Int) : HandlerThread("DataEncodeThread"),
    AudioRecord.OnRecordPositionUpdateListener {

    private class Task(val data: ShortArray, val readSize: Int)

    private val mFileOutputStream = FileOutputStream(file)
    // LAME's documented worst case: 1.25 * samples + 7200 bytes
    private val mMp3Buffer = ByteArray((7200 + bufferSize * 2 * 1.25).toInt())
    private val mTasks = Collections.synchronizedList(ArrayList<Task>())
    private var mHandler: Handler? = null

    override fun onLooperPrepared() {
        mHandler = Handler(looper)
    }

    /** Waits until the thread's looper is up; the recorder passes it to the AudioRecord. */
    fun getHandler(): Handler {
        while (mHandler == null) {
            Thread.sleep(5)
        }
        return mHandler!!
    }

    /** The buffer is reused by the capture thread, so a copy of the read samples is kept. */
    fun addData(rawData: ShortArray, readSize: Int) {
        mTasks.add(Task(rawData.copyOf(readSize), readSize))
    }

    override fun onMarkerReached(recorder: AudioRecord?) {
    }

    override fun onPeriodicNotification(recorder: AudioRecord?) {
        processData()
    }

    /** Encodes one queued chunk; the number of chunks encoded (0 or 1). */
    private fun processData(): Int {
        if (mTasks.isEmpty()) {
            return 0
        }
        val task = mTasks.removeAt(0)
        val encodedSize = LameUtils.encode(task.data, task.data, task.readSize, mMp3Buffer)
        if (encodedSize > 0) {
            mFileOutputStream.write(mMp3Buffer, 0, encodedSize)
        }
        return 1
    }

    fun onRecordPaused() {
        getHandler().post { while (processData() > 0) { } }
    }

    /** Encodes the rest, flushes LAME, closes the file and tells the screens the mp3 is ready. */
    fun onRecordStopped() {
        getHandler().post {
            while (processData() > 0) { }
            val flushSize = LameUtils.flush(mMp3Buffer)
            if (flushSize > 0) {
                mFileOutputStream.write(mMp3Buffer, 0, flushSize)
            }
            mFileOutputStream.close()
            LameUtils.close()
            Logger.i(AudioRecorder.TAG, "mp3 file complete")
            EventPoster.post(StopRecordAndMp3FileOKEvent())
            quitSafely()
        }
    }
}
