/*
 * Drives the get-ticket button's countdown: each tick shows the whole seconds left, and on finish
 * the button becomes clickable with reload text and the fragment's requesting flag is cleared.
 */
package com.xiaomi.passport.ui.internal

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import com.xiaomi.passport.ui.R

class TicketCountdownTimer(
    private val fragment: PhoneFragment,
    private val init: Int,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        fragment.view?.findViewById<TextView>(R.id.action_get_ph_ticket)?.isClickable = true
        fragment.view?.findViewById<TextView>(R.id.action_get_ph_ticket)?.text =
            fragment.getString(R.string.passport_reload_ph_ticket)
        fragment.requesting = false
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59,500 ms left shows "59s".
        val count = (millisUntilFinished / 1000).toInt()
        fragment.view?.findViewById<TextView>(R.id.action_get_ph_ticket)?.text =
            "${count}s"
    }
}
