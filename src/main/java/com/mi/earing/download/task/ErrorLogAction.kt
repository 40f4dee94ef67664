package com.mi.earing.download.task

import timber.log.Timber
import rx.functions.Action1

/**
* 回调默认实现
*/
object ErrorLogAction : Action1<Throwable> {
    /**
     * Default error callback; the throwable, possibly null, is passed to Timber.e.
     */
    override fun call(t: Throwable?) {
        Timber.e(t)
    }
}
