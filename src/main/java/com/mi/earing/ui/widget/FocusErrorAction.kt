/*
 * Handles a failed focus request by showing the focus-error toast and logging the throwable under
 * the SubscribeView tag.
 */
package com.mi.earing.ui.widget

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

internal object FocusErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        ToastUtils.show(R.string.focus_error)
        Logger.logError("SubscribeView", e)
    }
}
