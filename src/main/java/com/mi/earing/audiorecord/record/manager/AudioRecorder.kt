/*
 * Records microphone PCM through a singleton wrapper around Android's AudioRecord. Each buffer
 * read goes both to a handler thread, which computes a decibel level, and to an MP3 encode thread.
 * createRecorder or createDefaultRecorder must run first: it sizes the buffer to a multiple of 120
 * frames, builds the AudioRecord, sets up LameUtils and starts the encode and handler threads.
 * startRecord, pauseRecord and stopRecord then move mStatus between the Status values and start,
 * park or interrupt CaptureThread. Decibel values pile up in a companion-level list, and
 * stopRecord releases the recorder and clears the singleton.
 */
package com.mi.earing.audiorecord.record.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.support.v4.content.ContextCompat
import com.mi.earing.audiorecord.record.convert.PCMFormat
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.utils.IAudioRecordPermissionListener
import com.mi.earing.base.log.Logger
import com.mi.earing.mp3convert.LameUtils
import java.io.File

class AudioRecorder private constructor() {
    /*************************************************************
     * Public field
     */
    enum class Status {
        //Start recording
        STATUS_START,
        //Paused recording
        STATUS_PAUSE,
        //Stopped recording
        STATUS_STOP
    }

    /**
     * Carries one read's sample count and a private copy of its samples from the capture thread to
     * the handler thread, so the reused mPCMBuffer can be overwritten by the next read.
     */
    class CaptureMessageData(sampleCount: Int, mData: ShortArray){
        var sampleCount: Int = sampleCount
        var data: ShortArray = mData
    }

    /**
     * Receives one decibel value per successful read, called on the capture handler thread rather
     * than the caller's thread.
     */
    interface IAudioDataUpdate {
        fun onAudioDataUpdate(db: Int)
    }

    /*************************************************************
     * Private field
     */

    //Recording resources
    private var mAudioRecord: AudioRecord? = null
    //Recording file
    private var mAudioFileName = AudioRecordManager.getRecordDir()
    /**
     * Allocated in createRecorder with mMinBufferSize elements; every capture pass reads up to
     * that many shorts into this same array.
     */
    private var mPCMBuffer: ShortArray? = null
    //Recording Status
    private var mStatus = Status.STATUS_STOP
    private var mEncodeThread: DataEncodeThread? = null
    private var mDataUpdateListener: IAudioDataUpdate? = null
    /**
     * Set only once the AudioRecord reached an initialized state and LAME was set up; start, pause
     * and stop return early while it is false.
     */
    private var mHasInited = false

    //CaptureData Params
    private val mAudioSource = MediaRecorder.AudioSource.MIC
    private val mSampleRate = 44100
    /**
     * Holds a byte count after the rounding in createRecorder; the same value is passed to
     * DataEncodeThread and used as the read length.
     */
    private var mMinBufferSize = 0

    private val mChannelConfig = AudioFormat.CHANNEL_IN_MONO
    private val mAudioEncoding = PCMFormat.PCM_16BIT.audioFormat
    private val mPCMFormat = PCMFormat.PCM_16BIT
    private val mLameQuality = 7
    private val mLameInChannels = 1
    private val mLameOutBitrate = 32
    //buffer size is aligned to this many frames; also the position notification period
    private val mFrameCount = 120
    /**
     * A Java thread can be started only once, so startRecord calls start only while this is in NEW
     * state and otherwise just resumes it.
     */
    private var mCaptureThread = CaptureThread()
    private val mCaptureHandlerThread = HandlerThread("AudioCaptureHandlerThread")
    private var mCaptureHandler: Handler? = null

    /*************************************************************
     * Singleton pattern
     * */
    companion object {
        const val TAG = "AudioRecoder"
        const val AUDIO_PERMISSION_CODE = 14
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        /**
         * Lives in the companion object, so it outlives the instance reset in stopRecord; it gains
         * one dB value per read and is emptied by createRecorder and clearCapturedSizes.
         */
        private var capturedSizes = ArrayList<Int>()
        @Volatile
        private var instance: AudioRecorder? = null
        fun getRequiredPermissions(): Array<String> {
            return REQUIRED_PERMISSIONS
        }
        fun setCapturedSizes(capturedSizes: ArrayList<Int>) {
            this.capturedSizes = capturedSizes
        }
        /**
         * Double-checked locking on the companion; since stopRecord sets instance to null, the
         * next call after a stop builds a fresh recorder with fresh threads.
         */
        fun  getInstance(): AudioRecorder {
            return instance ?: synchronized(this) {
                instance ?: AudioRecorder().also { instance = it }
            }
        }

        fun getCapturedSizes(): ArrayList<Int> {
            return capturedSizes
        }
    }

    /*************************************************************
     * Initialized methods
     */
    fun  createRecorder(
            listener: IAudioDataUpdate,
            fileName: String,
            audioSource: Int,
            sampleRateInHz: Int, channelConfig: Int, audioFormat: Int) {
        mDataUpdateListener = listener
        mAudioFileName = fileName
        // The result is a size in bytes, or a negative error code for unsupported parameters.
        mMinBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
        if (mMinBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Logger.debug(TAG, "Invalid parameter mMinBufferSize !")
            return
        }
        // Rounds the buffer up to whole blocks of mFrameCount frames; if bytesPerFrame were 2 and
        // the minimum 3584 bytes, frameSize is 1792, 1792 % 120 = 112, the block count becomes 15
        // and the buffer 15*120*2 = 3600 bytes.
        var pcmFrameSize = mPCMFormat.bytesPerFrame
        var frameSize = mMinBufferSize / pcmFrameSize
        if (frameSize % mFrameCount != 0) {
            frameSize = frameSize / mFrameCount + 1
            mMinBufferSize = frameSize * mFrameCount * pcmFrameSize
        }
        Logger.debug(TAG, "getMinBufferSize = $mMinBufferSize!")
        mAudioRecord = AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, mMinBufferSize)
        // A failed construction leaves the state STATE_UNINITIALIZED instead of throwing; nulling
        // the field makes the control methods treat the recorder as not created.
        if (mAudioRecord!!.state == AudioRecord.STATE_UNINITIALIZED) {
            Logger.debug(TAG, "AudioRecord initialize fail !")
            mAudioRecord?.release()
            mAudioRecord = null
            return
        }

        mPCMBuffer = ShortArray(mMinBufferSize)

        // LAME is configured from the fixed fields, mono at mSampleRate, 32 bitrate, quality 7,
        // whatever arguments were passed in.
        LameUtils.init(mSampleRate, mLameInChannels, mSampleRate, mLameOutBitrate, mLameQuality)
        mHasInited = true

        // Cleared before the threads exist so the list holds only this session's values.
        capturedSizes.clear()
        initEncodeThread()
        initCaptureThread()
    }

    fun  createDefaultRecorder(listener: IAudioDataUpdate) {
        createRecorder(
                listener, AudioRecordManager.getRecordDir(),
                mAudioSource, mSampleRate, mChannelConfig, mAudioEncoding
        )
    }

    /**
     * Starts the handler thread on first use and binds a new Handler to its looper, so dB work
     * never runs on the capture thread.
     */
    private fun  initCaptureThread() {
        if (!mCaptureHandlerThread.isAlive) {
            mCaptureHandlerThread.start()
        }
        //captured frames are processed on the handler thread
        mCaptureHandler = Handler(mCaptureHandlerThread.looper, Handler.Callback { msg ->
            when (msg.what) {
                // Matches the what value set in CaptureThread.run; returning true marks the
                // message handled, other codes fall through as unhandled.
                2 -> {
                    var msgData = msg.obj as CaptureMessageData
                    processCapturedData(msgData.data, msgData.sampleCount)
                    true
                }
                else -> false
            }
        })
    }

    /**
     * The MP3 path comes from the record directory, not from mAudioFileName; the encode thread is
     * registered as the position listener on its own handler, notified every mFrameCount frames.
     */
    private fun  initEncodeThread() {
        val manager = AudioRecordManager
        val mp3FilePath = manager.getMp3FilePath(manager.getRecordDir())
        mEncodeThread = DataEncodeThread(File(mp3FilePath), mMinBufferSize)
        mEncodeThread?.start()
        mAudioRecord?.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread?.getHandler())
        mAudioRecord?.setPositionNotificationPeriod(mFrameCount)
    }

    /*************************************************************
     * Recording control
     * */
    fun  startRecord(context: Context, permissionListener: IAudioRecordPermissionListener): Boolean {
        Logger.info(TAG, "Start audio record!")
        //check permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.info(TAG, "has no audio permission!!!")
            permissionListener.onPathsReady(REQUIRED_PERMISSIONS)
            return false
        }

        if (!mHasInited || mAudioRecord == null) {
            Logger.debug(TAG, "Start but has not inited!")
            return false
        }

        mStatus?.let {
            if (it == Status.STATUS_START) {
                Logger.debug(TAG, "Record already started!")
                return false
            }
        }

        mStatus = Status.STATUS_START
        mAudioRecord!!.startRecording()
        // A thread already running sits paused or looping, so clearing the flag is enough; a new
        // thread is resumed too, so a pause() issued earlier cannot keep it parked.
        if (mCaptureThread.state != Thread.State.NEW) {
            Logger.debug(TAG,"Record Thread is Runing!")
            mCaptureThread.resumeCapture()
        } else {
            Logger.debug(TAG,"Record create thread start !")
            mCaptureThread.start()
            mCaptureThread.resumeCapture()
        }

        return true
    }

    /**
     * Any status other than PAUSE proceeds, including STOP; the recorder is stopped before the
     * capture flag is set, and the flag is only checked at the top of the capture loop.
     */
    fun  pauseRecord() {
        Logger.info(TAG, "Pause audio record!")
        if (!mHasInited || mAudioRecord == null) {
            Logger.debug(TAG, "Pause but has not inited!")
            return
        }


        if (mStatus == Status.STATUS_PAUSE) {
            Logger.debug(TAG, "Record already pause")
            return
        } else {
            mAudioRecord!!.stop()
            mEncodeThread?.onRecordPaused()
            mCaptureThread.pause()
            mStatus = Status.STATUS_PAUSE
        }

    }

    fun  stopRecord() {
        Logger.info(TAG, "Stop audio record!")
        if (!mHasInited || mAudioRecord == null) {
            Logger.debug(TAG, "Stop but has not inited!")
            return
        }

        if (mStatus == Status.STATUS_STOP) {
            Logger.debug(TAG, "has being in stop!")
            return
        } else {
            //not has being STATUS_STOP, then we should check if mAudioRecord.state Recording
            if (mAudioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord!!.stop()
            }
        }
        //stop status code
        mStatus = Status.STATUS_STOP

        try {
            // The capture loop ends only on interrupt, so join usually waits the full 500 ms; if
            // the thread is parked in wait, the interrupt wakes it and the loop exits.
            mCaptureThread.join(500)
            mCaptureThread.interrupt()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // quitSafely lets dB messages already due be handled before the looper ends.
        mCaptureHandlerThread.quitSafely()
        mEncodeThread?.let {
            it.onRecordStopped()
        }

        mAudioRecord?.release()
        mAudioRecord = null
        // Started threads cannot be restarted, so dropping the singleton forces a new instance
        // with new threads on the next getInstance.
        instance = null
    }

    /*************************************************************
     * getters and setters
     * */
    fun  getAudioRecord(): AudioRecord? {
        return mAudioRecord
    }

    fun  getStatus(): Status {
        return mStatus
    }

    fun  clearCapturedSizes() {
        capturedSizes.clear()
    }

    /*************************************************************
     * inner tools
     */
    inner class CaptureThread: Thread() {
        private var paused = false
        private val pauseLock = Object()

        /**
         * Loops on wait so a wake-up while paused is still true parks again; on interrupt it
         * restores the flag so run sees isInterrupted and ends.
         */
        fun  waitIfPaused() {
            synchronized(pauseLock) {
                try {
                    // Waits until resumeCapture clears paused and notifies.
                    while (paused) {
                        pauseLock.wait()
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    Thread.currentThread().interrupt()
                }
            }
        }

        fun  pause() {
            paused = true
        }

        /**
         * The flag is cleared before notify so the woken thread's while check fails and it leaves
         * waitIfPaused.
         */
        fun  resumeCapture() {
            paused = false
            synchronized(pauseLock) {
                pauseLock.notify()
            }
        }

        override fun run() {
            super.run()
            //runs until stopRecord interrupts the thread
            while (!isInterrupted) {
                if (paused) {
                    waitIfPaused()
                }

                // Blocks until data arrives; the result is the number of shorts read or a negative
                // error code, and null when the recorder is gone.
                val bufferReadResult = mAudioRecord?.read(mPCMBuffer, 0, mMinBufferSize)

                if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
                    Logger.debug(TAG,"Error read ERROR_INVALID_OPERATION")
                } else if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
                    Logger.debug(TAG,"Error read ERROR_BAD_VALUE")
                } else if (bufferReadResult != null && bufferReadResult > 0 && mPCMBuffer != null) {
                    val message = Message.obtain()
                    message.what = 2
                    // Copied because the handler processes the message later, while this thread is
                    // already overwriting mPCMBuffer with the next read.
                    message.obj = CaptureMessageData(bufferReadResult, mPCMBuffer!!.copyOf(bufferReadResult))
                    mCaptureHandler?.sendMessage(message)

                    mEncodeThread?.addData(mPCMBuffer!!, bufferReadResult)
                    Logger.debug(TAG, "OK, Captured \"+$bufferReadResult+\" bytes !")
                }
            }
        }
    }

    /**
     * Runs on the handler thread; the dB value of the copied samples goes to the listener and is
     * appended to the shared list.
     */
    private fun  processCapturedData(audioData: ShortArray, readSize: Int) {
        val db = AudioRecordManager.computeShortDb(audioData, readSize)
        mDataUpdateListener?.onAudioDataUpdate(db)
        capturedSizes.add(db)
    }
}
