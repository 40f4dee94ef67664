/*
 * Runnable that, only while the fragment is still resumed, clears its popping flag, logs the new
 * value and posts a BooleanPair(true, true) event.
 */
package com.mi.earing.audioplay

import com.mi.earing.base.log.Logger
import com.mi.earing.event.BooleanPair
import com.mi.earing.bus.EventPoster

class ResumeRunnable(private val fragment: AudioPlayFragment) :
    Runnable {
    override fun run() {
        // Does nothing if the fragment has left the resumed state before this runs.
        if (fragment.isResumed) {
            fragment.isPopping = false
            Logger.d2("AudioPlayFragment", "onResume() isPopping = ${fragment.isPopping}")
            EventPoster.post(BooleanPair(true, true))
        }
    }
}
