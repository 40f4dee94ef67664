/*
 * Publishes the full text after every edit to the host SearchEditView's subjectTextChange; the
 * before and during change callbacks do nothing.
 */
package com.mi.earing.ui.widget

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher internal constructor(private val host: SearchEditView) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        host.subjectTextChange.onNext(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
