/*
 * Rx error callback that logs the throwable under the ContentFragment tag.
 */
package com.mi.earing

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object LogErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.logError("ContentFragment", throwable)
    }
}
