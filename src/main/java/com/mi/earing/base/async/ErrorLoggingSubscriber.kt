/*
 * Final subscriber for runAsync: values and completion are ignored, and any error is logged with
 * the tag "asyncTask".
 */
package com.mi.earing.base.async

import com.mi.earing.base.log.Logger
import rx.Subscriber

class ErrorLoggingSubscriber : Subscriber<Boolean>() {
    override fun onNext(t: Boolean?) {

    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        Logger.logError("asyncTask", e)
    }
}
