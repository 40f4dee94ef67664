package com.mi.earing.suggest.fragment

import android.text.Editable
import android.text.TextWatcher

/** Enables Submit once both the contact and the cause are filled in. */
class ContactTextWatcher(private val fragment: ComplaintReportFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.submitButton.isEnabled = !s.isNullOrBlank() && fragment.etCause.text.isNotBlank()
    }
}
