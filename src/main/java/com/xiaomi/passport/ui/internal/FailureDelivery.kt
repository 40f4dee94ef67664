/*
 * Posted to the main thread by TaskRunner; passes the caught error to its callback as a failure.
 */
package com.xiaomi.passport.ui.internal

internal class FailureDelivery internal constructor(
    private val mTaskRunner: TaskRunner,
    private val mError: Throwable
) : Runnable {
    public override fun run() {
        mTaskRunner.mCallback.invoke(Result.Failure(mError))
    }
}
