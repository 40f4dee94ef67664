/*
 * A subscriber for Boolean streams whose results are not used. Items and completion are ignored,
 * and any error is logged under the tag asyncComputationTask.
 */
package com.mi.earing.util

import com.mi.earing.base.log.Logger
import rx.Subscriber

class AsyncComputationSubscriber : Subscriber<Boolean>() {
    override fun onError(e: Throwable) {
        Logger.e("asyncComputationTask", e)
    }

    override fun onNext(t: Boolean?) {
    }

    override fun onCompleted() {
    }

}
