/*
 * Wraps the view model's repository lookup of core user info as an OnSubscribe that emits once and
 * then completes.
 */
package com.mi.earing.viewmodel

import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import rx.Observable
import rx.Subscriber

internal class GetUserInfoOnSubscribe(private val viewModel: UserViewModel) : Observable.OnSubscribe<XiaomiUserCoreInfo> {
    override fun call(subscriber: Subscriber<in XiaomiUserCoreInfo>) {
        try {
            subscriber.onNext(viewModel.repository.getXiaomiCoreUserInfo(viewModel.context))
            subscriber.onCompleted()
        } catch (e: Throwable) {
            // Also catches anything thrown by onNext or onCompleted and routes it here.
            subscriber.onError(e)
        }
    }
}
