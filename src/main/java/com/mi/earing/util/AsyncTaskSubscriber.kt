package com.mi.earing.util

import com.mi.earing.base.log.Logger
import rx.Ra

class AsyncTaskSubscriber : Ra<Boolean>() {
    /**
     * Errors are logged as asyncTask; items and completion are ignored.
     */
    override fun onError(e: Throwable) {
        Logger.e("asyncTask", e)
    }

    override fun onNext(t: Boolean?) {
    }

    override fun onCompleted() {
    }
}
