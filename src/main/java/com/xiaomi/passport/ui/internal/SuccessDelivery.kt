/*
 * Posted to the main thread by TaskRunner; passes the task's result to its callback as a success.
 */
package com.xiaomi.passport.ui.internal

internal class SuccessDelivery internal constructor(
    private val mTaskRunner: TaskRunner,
    private val mResult: Any?
) : Runnable {
    public override fun run() {
        mTaskRunner.mCallback.invoke(Result.Success(mResult))
    }
}
