/*
 * Helpers that run a block off the caller's thread, under an exception guard, or on the main
 * thread. runAsync and runAsyncComputation both wrap the block in a source that only completes,
 * apply a scheduler transformer and subscribe a logging subscriber. They differ in using
 * computation() versus io(), and in their error tag.
 */
package com.mi.earing.util

import android.os.Looper
import com.mi.earing.base.rx.computation
import com.mi.earing.base.rx.io
import timber.log.Timber
import rx.Observable

fun runAsync(body: () -> Unit) {
    Observable.create(ActionOnSubscribe<Boolean>(body))
            .compose(computation())
            .subscribe(AsyncComputationSubscriber())
}

fun runAsyncComputation(body: () -> Unit) {
    Observable.create(ComputationActionOnSubscribe<Boolean>(body))
            .compose(io())
            .subscribe(AsyncTaskSubscriber())
}

fun runSafely(body: () -> Unit) {
    try {
        body()
    } catch(e: Exception) {
        // Only Exception subclasses are caught, so Errors still propagate. The logged message may
        // be null.
        Timber.w(e.message)
    }
}

fun runOnMain(body: () -> Unit) {
    // A new Handler on the main looper is created on each call. The block runs on a later pass of
    // the main loop, even when runOnMain is called from the main thread.
    android.os.Handler(Looper.getMainLooper()).post(InvokeRunnable(body))
}
