/*
 * On each timer tick it sends message -1 to the fragment's time-update handler, but only while
 * recording.
 */
package com.mi.earing.audiorecord.record

import java.util.TimerTask

class RecordPollTask(private val fragment: AudioRecordFragment) : TimerTask() {
    override fun run() {
        if (!fragment.mIsRecording) {
            return
        }
        fragment.mTimeUpdateHandler.sendEmptyMessage(-1)
    }
}
