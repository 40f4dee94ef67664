/*
 * Turns any click on a view into a retry call on an optional LoadTipView callback.
 */
package com.mi.earing.ui.widget

import android.view.View

internal class CallbackClickListener(private val callback: LoadTipView.Callback?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.onRetry()
    }
}
