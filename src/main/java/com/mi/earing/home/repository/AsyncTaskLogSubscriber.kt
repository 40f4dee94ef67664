/*
 * Subscriber for background tasks that ignores values and completion and logs only errors under
 * "asyncTask".
 */
package com.mi.earing.home.repository

import com.mi.earing.base.log.Logger
import rx.Subscriber

class AsyncTaskLogSubscriber : Subscriber<Boolean>() {
    override fun onNext(t: Boolean?) {}

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        Logger.logError("asyncTask", e)
    }
}
