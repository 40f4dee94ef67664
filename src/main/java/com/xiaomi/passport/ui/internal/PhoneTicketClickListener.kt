/*
 * Makes the get-ticket button unclickable, then asks the presenter for a ticket for phoneWrapper;
 * no request is made when phoneWrapper is null.
 */
package com.xiaomi.passport.ui.internal

import android.view.View
import android.widget.TextView
import com.xiaomi.passport.ui.R

internal class PhoneTicketClickListener(private val fragment: PhoneFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.view?.findViewById<TextView>(R.id.action_get_ph_ticket)?.isClickable = false
        fragment.phoneWrapper?.let {
            fragment.presenter.requestTicket(it)
        }
    }
}
