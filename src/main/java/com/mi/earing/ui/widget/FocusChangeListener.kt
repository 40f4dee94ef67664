/*
 * Mirrors focus onto the host SearchEditView: sets its outline to match the focus state, then
 * emits that state on subjectFocusChange.
 */
package com.mi.earing.ui.widget

import android.view.View

internal class FocusChangeListener(private val host: SearchEditView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            host.setOutline(true)
        } else {
            host.setOutline(false)
        }
        host.subjectFocusChange.onNext(hasFocus)
    }

}
