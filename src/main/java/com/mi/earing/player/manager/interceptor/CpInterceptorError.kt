/*
 * Error handler for the URL fetch. A GetUrlFailException is handled here: it is reported, the
 * controller is marked pluginError, the current item's id is posted, the load-fail tip plays and a
 * toast shows. Any other error goes to CPInterceptor.error and is then reported.
 */
package com.mi.earing.player.manager.interceptor

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.IdValue
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.exception.GetUrlFailException
import com.mi.earing.viewmodel.StatViewModel
import rx.functions.Action1

internal class CpInterceptorError(
    private val interceptor: CPInterceptor,
    private val item: PlayInfo
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        if (error is GetUrlFailException) {
            Logger.debug("CPInterceptor", "GetUrlFailException")
            StatViewModel.reportAv(
                item.id,
                "fail",
                error.toString() + ", " + (error.message ?: error.cause?.message)
            )
            interceptor.controller?.setIsError("pluginError")
            // This posts the current item's id, not the failed item's, and throws when no current
            // item is set.
            EventPoster.post(IdValue(DataContainer.getCurrentPlayInfo()!!.id))
            interceptor.controller?.playTipAudio(R.raw.loadfail)
            ToastUtils.showToast(R.string.play_error)
        } else {
            interceptor.error(error)
            StatViewModel.reportAv(
                item.id,
                "fail",
                error.toString() + ", " + (error.message ?: error.cause?.message)
            )
        }
    }
}
