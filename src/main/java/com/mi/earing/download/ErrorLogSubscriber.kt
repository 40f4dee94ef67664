/*
 * Subscriber for Boolean streams that ignores items and completion and only logs errors under the
 * asyncComputationTask tag.
 */
package com.mi.earing.download

import com.mi.earing.base.log.Logger
import rx.Subscriber

class ErrorLogSubscriber : Subscriber<Boolean>() {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Logger.logError("asyncComputationTask", e)
    }

    override fun onNext(t: Boolean?) {
    }
}
