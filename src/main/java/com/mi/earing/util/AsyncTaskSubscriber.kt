/*
 * Behaves like AsyncComputationSubscriber but logs errors under the tag asyncTask.
 * runAsyncComputation is the helper that subscribes it.
 */
package com.mi.earing.util

import com.mi.earing.base.log.Logger
import rx.Subscriber

class AsyncTaskSubscriber : Subscriber<Boolean>() {
    override fun onError(e: Throwable) {
        Logger.e("asyncTask", e)
    }

    override fun onNext(t: Boolean?) {
    }

    override fun onCompleted() {
    }
}
