/*
 * Error handler for the login stream that falls back from system-account login to manual login. If
 * the user did not cancel, a failed system-account attempt increments the manager's shared
 * retryCount, shows a toast and switches to a fresh non-system login. Every other failure is
 * re-emitted unchanged, so it reaches AuthSubscriber.onError.
 */
package com.mi.earing.account

import android.app.Activity
import com.mi.earing.account.exception.AuthCancelException
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.ToastUtils
import timber.log.Timber
import rx.Observable
import rx.functions.Func1

class RetryOnErrorFunc(
    private val accountManager: UserAccountManager2,
    private val useSystemAccount: Boolean,
    private val activity: Activity,
) : Func1<Throwable?, Observable<out AccountInfo>> {
    override fun call(throwable: Throwable?): Observable<out AccountInfo> {
        Timber.d("onErrorResumeNext---useSystemAccount--->${useSystemAccount}---retryCount--->${accountManager.retryCount}")
        // The limit of 1 allows at most one fallback until AuthSubscriber or release sets
        // retryCount back to 0; the fallback itself has useSystemAccount false, so its own failure
        // is never retried.
        return if (throwable !is AuthCancelException && useSystemAccount && accountManager.retryCount < 1) {
            accountManager.retryCount += 1
            //切换为非系统帐号登录
            ToastUtils.show("系统帐号登录失败，请手动登录")

            accountManager.innerLoginXiaoMi(
                activity = activity,
                useSystemAccount = false
            ).compose(
                io()
            )

        } else {
            Observable.error(throwable)
        }
    }
}
