/*
 * Behaves like AsyncTaskLogSubscriber: it ignores values and completion and logs errors under
 * "asyncTask".
 */
package com.mi.earing.home.repository

import com.mi.earing.base.log.Logger
import rx.Subscriber

class SaveTabsLogSubscriber : Subscriber<Boolean>() {
    override fun onNext(t: Boolean?) {}
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        Logger.logError("asyncTask", e)
    }
}
