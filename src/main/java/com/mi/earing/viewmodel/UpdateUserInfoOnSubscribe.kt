/*
 * Sends the profile through the view model's repository and emits a single true once
 * updateXiaomiUserInfo returns without throwing; any Throwable goes to onError.
 */
package com.mi.earing.viewmodel

import com.xiaomi.accountsdk.account.data.XiaomiUserProfile
import rx.Observable
import rx.Subscriber

internal class UpdateUserInfoOnSubscribe(private val viewModel: UserViewModel, private val userInfo: XiaomiUserProfile) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        try {
            viewModel.repository.updateXiaomiUserInfo(viewModel.context, userInfo)
            subscriber.onNext(true)
            subscriber.onCompleted()
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
