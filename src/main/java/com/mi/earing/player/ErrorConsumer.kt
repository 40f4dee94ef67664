/*
 * Shows the load-error toast and logs the throwable under the PlayUtils tag when an Rx stream
 * fails.
 */
package com.mi.earing.player

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

internal object ErrorConsumer : Action1<Throwable> {
    override fun call(e: Throwable?) {
        ToastUtils.showToast(R.string.load_data_error)

        Logger.logError("PlayUtils", e!!)
    }
}
