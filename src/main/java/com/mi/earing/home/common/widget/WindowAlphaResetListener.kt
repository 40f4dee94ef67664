/*
 * Undoes showAtAnchor's dimming when the popup closes, setting the activity window back to full
 * alpha and clearing FLAG_DIM_BEHIND.
 */
package com.mi.earing.home.common.widget

import android.app.Activity
import android.view.WindowManager
import android.widget.PopupWindow

internal class WindowAlphaResetListener(private val activity: Activity) :
        PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val params = activity.window.attributes
        params.alpha = 1f
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = params
    }
}
