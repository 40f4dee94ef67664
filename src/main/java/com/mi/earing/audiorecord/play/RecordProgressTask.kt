/*
 * Timer task that, on each tick while the fragment reports playing, posts message -1 to its
 * time-update handler.
 */
package com.mi.earing.audiorecord.play

import java.util.TimerTask

class RecordProgressTask internal constructor(private val fragment: RecordPlayFragment) : TimerTask() {
    override fun run() {
        if (!fragment.mIsPlaying) {
            return
        }
        fragment.mTimeUpdateHandler.sendEmptyMessage(-1)
    }

}
