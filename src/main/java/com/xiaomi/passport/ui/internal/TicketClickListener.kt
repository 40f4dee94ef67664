/*
 * Sends the text of the ticket field to the presenter for verification with phoneWrapper; when
 * phoneWrapper is null, nothing is read or sent.
 */
package com.xiaomi.passport.ui.internal

import android.support.design.widget.TextInputEditText
import android.view.View
import com.xiaomi.passport.ui.R

internal class TicketClickListener(private val fragment: PhoneFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.phoneWrapper?.let {
            val ticket =
                fragment.requireView().findViewById<TextInputEditText>(R.id.ticket).text.toString()
            fragment.presenter.verifyTicket(
                it,
                ticket
            )
        }
    }
}
