/*
 * Success handler for the URL fetch: it ignores the Boolean result, logs the item and passes it to
 * the interceptor's next step.
 */
package com.mi.earing.player.manager.interceptor

import com.mi.earing.base.log.Logger
import com.mi.earing.player.PlayInfo
import rx.functions.Action1

internal class CpInterceptorSuccess(
    private val interceptor: CPInterceptor,
    private val item: PlayInfo
) : Action1<Boolean> {
    override fun call(t: Boolean) {
        Logger.debug("CPInterceptor", "processAudioInfo: ${item.name} url is ${item.url}")
        interceptor.next.processAudioInfo(item)
    }
}
