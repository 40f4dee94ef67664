/*
 * Forwards Enter presses on a view to the host SearchEditView's subjectKeyEvent, emitting true on
 * key-down only.
 */
package com.mi.earing.ui.widget

import android.view.KeyEvent
import android.view.View

internal class EnterKeyListener(private val host: SearchEditView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                host.subjectKeyEvent.onNext(true)
            }
        }

        // Returning false leaves the event unconsumed, so the view's default Enter handling still
        // runs.
        return false
    }

}
