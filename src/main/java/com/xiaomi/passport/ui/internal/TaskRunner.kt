/*
 * Executes a Task on the thread that calls run() and posts the outcome to the main looper, so
 * mCallback runs there.
 */
package com.xiaomi.passport.ui.internal

import android.os.Handler
import android.os.Looper

internal class TaskRunner internal constructor(
    private val mTask: Task,
    val mCallback: (Result<Any?>) -> Unit
) :
    Runnable {
    public override fun run() {
        val mainLooper = Handler(Looper.getMainLooper())
        try {
            val result = mTask.execute()
            mainLooper.post(SuccessDelivery(this, result))
        } catch (t: Throwable) {
            mainLooper.post(FailureDelivery(this, t))
        }

    }
}
