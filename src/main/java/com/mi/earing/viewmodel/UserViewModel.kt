/*
 * Gives access to the signed-in user's account. Local info is read and written through the app's
 * account manager. Core info, profile updates and avatar uploads are each wrapped in an Observable
 * whose work is done by an OnSubscribe that receives this view model.
 */
package com.mi.earing.viewmodel

import android.content.Context
import android.graphics.Bitmap
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.account.AccountInfo
import com.mi.earing.data.repositories.UserRepository
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import com.xiaomi.accountsdk.account.data.XiaomiUserProfile
import rx.Observable

class UserViewModel(val context: Context) : BaseViewModel(context) {

    val repository by instance<UserRepository>()

    /** The signed-in user's account info, null when signed out. */
    fun getAccountInfo(): AccountInfo? = MainApp.getAccountManager().getAccountInfo()

    /** Keeps changed account info and tells the account listeners. */
    fun setAccountInfo(info: AccountInfo?) = MainApp.getAccountManager().updateLocalUserInfo(info)

    /**
     * Observable.create calls the OnSubscribe on each subscribe, so nothing runs until someone
     * subscribes, and every subscriber triggers its own run.
     */
    fun getXiaomiCoreUserInfo(): Observable<XiaomiUserCoreInfo> {
        return Observable.create(GetUserInfoOnSubscribe(this))
    }

    fun updateUserInfo(profile: XiaomiUserProfile): Observable<Boolean> {
        return Observable.create(UpdateUserInfoOnSubscribe(this, profile))
    }

    fun updateUserAvatar(bitmap: Bitmap): Observable<String> {
        return Observable.create(UpdateUserAvatarOnSubscribe(this, bitmap))
    }
}
