package com.mi.earing.suggest.fragment

import android.text.Editable
import android.text.TextWatcher

/** Enables Submit once both the cause and the contact are filled in. */
class CauseTextWatcher(private val fragment: ComplaintReportFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.submitButton.isEnabled = !s.isNullOrBlank() && fragment.etContact.text.isNotBlank()
    }
}
