/*
 * CountDownTimer that reports the remaining milliseconds to the controller's UI listener on each
 * tick and does nothing when it finishes.
 */
package com.mi.earing.player.manager

import android.os.CountDownTimer

class ProgressTimer internal constructor(
    private val controller: DefaultController,
    @Suppress("UNUSED_PARAMETER") private val flagInterval: Int,
    totalMs: Long,
    intervalMs: Long
) : CountDownTimer(totalMs, intervalMs) {
    override fun onTick(millisUntilFinished: Long) {
        controller.uiListener.onProgress(millisUntilFinished)
    }

    override fun onFinish() {}
}
