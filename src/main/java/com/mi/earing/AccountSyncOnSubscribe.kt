/*
 * Copies the signed-in user's id and access token into network common parameters when an account
 * exists, then completes without emitting a value.
 */
package com.mi.earing

import com.mi.earing.network.device.DeviceInfoFacade
import rx.Observable
import rx.Subscriber

/**
 * sync account info with network layer
 */
class AccountSyncOnSubscribe<T> : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        if (MainApp.getAccountManager()?.getAccountInfo() != null) {
            DeviceInfoFacade.setCommonParam(MainApp.getAccountManager()?.getAccountInfo()!!.userId,
                       MainApp.getAccountManager()?.getAccountInfo()!!.accessToken)
        }

        // Later account changes reach the network layer through this listener.
        MainApp.getAccountManager()?.addOnAccountUpdatedListener(UserAccountObserver())

        subscriber.onCompleted()
    }
}
