/*
 * Keeps the current account in LiveData and loads it on demand: queryAccount fetches user info on
 * the IO scheduler, delivers on the main thread, and yields a Boolean stream for success or
 * failure. One shared receiver listens for local account-change broadcasts.
 */
package com.mi.earing.account

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

import com.mi.earing.MainApp
import com.mi.earing.viewmodel.UserViewModel

import rx.Observable
import rx.schedulers.Schedulers

object UserAccountManager {

    private const val TAG = "UserPhoneManager"

    var accountInfo = MutableLiveData<AccountInfo>()

    fun queryAccount() : Observable<Boolean> {
        // Nothing runs until subscribed. A failed fetch goes to AccountLoadFailure for a
        // replacement stream rather than straight to onError.
        return UserViewModel(MainApp.instance).getXiaomiCoreUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .map(AccountLoadSuccess)
            .onErrorResumeNext(AccountLoadFailure)
    }

    /**
     * A single instance lets unregisterReceiver remove exactly the object that was registered.
     */
    var accountReceiver: BroadcastReceiver = AccountChangeReceiver()

    fun registerReceiver(context: Context) {
        // Only intents whose action matches this literal exactly reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(accountReceiver, IntentFilter("action_local_account_change_Phone"))
    }

    fun unregisterReceiver() {
        // Unregisters through MainApp.instance, which reaches the same LocalBroadcastManager
        // instance as registration because getInstance keys on the application context.
        LocalBroadcastManager.getInstance(MainApp.instance).unregisterReceiver(accountReceiver)
    }

}
