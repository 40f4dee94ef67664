/*
 * Any touch on the view turns the host's outline on; returning false lets normal touch handling
 * continue.
 */
package com.mi.earing.ui.widget

import android.view.MotionEvent
import android.view.View

internal class SearchTouchListener(private val host: SearchEditView) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        host.setOutline(true)
        return false
    }

}
