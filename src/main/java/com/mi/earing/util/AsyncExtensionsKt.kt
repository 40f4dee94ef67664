package com.mi.earing.util

import android.os.Looper
import com.mi.earing.base.rx.computation
import com.mi.earing.base.rx.io
import g.a.d_2
import rx.la

fun runAsync(body: () -> Unit) {
    la.a(ActionOnSubscribe<Boolean>(body))
            .a(computation())
            .a(AsyncComputationSubscriber())
}

fun runAsyncComputation(body: () -> Unit) {
    la.a(ComputationActionOnSubscribe<Boolean>(body))
            .a(io())
            .a(AsyncTaskSubscriber())
}

fun runSafely(body: () -> Unit) {
    try {
        body()
    } catch(e: Exception) {
        // Only Exception is caught, so an Error still propagates.
        d_2.e(e.message)
    }
}

fun runOnMain(body: () -> Unit) {
    // body is posted rather than run, so it executes later even from main.
    android.os.Handler(Looper.getMainLooper()).post(InvokeRunnable(body))
}
