/*
 * Chain step that asks the provider chosen by the item's cp_name for the play URL, composed with
 * io(). On success CpInterceptorSuccess passes the item to next. On failure CpInterceptorError
 * handles it, and for errors other than GetUrlFailException that handler calls error here.
 */
package com.mi.earing.player.manager.interceptor

import android.content.Context
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.cp.CpFactory
import com.mi.earing.event.IdValue
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.DefaultController

class CPInterceptor(
    val context: Context,
    val next: AudioPlayInterceptor,
    val controller: DefaultController?
) : AudioPlayInterceptor {
    companion object {
        private const val TAG = "CPInterceptor"
    }

    override fun processAudioInfo(item: PlayInfo) {
        Logger.debug(TAG, "processAudioInfo: get url audio ${item.name}, audioID ${item.id}")
        CpFactory.forName(item.cp_name)
            .getPlayUrl(item)
            .compose(io())
            .subscribe(
                CpInterceptorSuccess(this, item),
                CpInterceptorError(this, item)
            )
    }

    /**
     * Logs the failure, plays the load-fail tip and marks the controller with pluginError; the
     * controller calls are skipped when it is null, but reading the current item's id throws when
     * none is set.
     */
    internal fun error(error: Throwable) {
        Logger.error(TAG, error)
        controller?.playTipAudio(R.raw.loadfail)
        controller?.onPluginError()
        controller?.setIsError("pluginError")
        EventPoster.post(IdValue(DataContainer.getCurrentPlayInfo()!!.id))
    }
}
