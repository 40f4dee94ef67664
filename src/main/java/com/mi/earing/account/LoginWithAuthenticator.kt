/*
 * flatMap step that ignores the incoming MIUI flag and returns the authenticator's auth stream for
 * the activity, with or without the system account. It first recreates the manager's authenticator
 * if release set it to null.
 */
package com.mi.earing.account

import android.app.Activity
import com.mi.earing.account.sso.UserAuthenticatorImpl
import rx.Observable
import rx.functions.Func1

class LoginWithAuthenticator(
    private val accountManager: UserAccountManager2,
    private val activity: Activity,
    private val useSystemAccount: Boolean,
) : Func1<Boolean?, Observable<AccountInfo>> {

    override fun call(aBoolean: Boolean?): Observable<AccountInfo> {
        if (accountManager.xiaomiAuthenticator == null) {
            accountManager.xiaomiAuthenticator = UserAuthenticatorImpl(accountManager.context)
        }
        return accountManager.xiaomiAuthenticator!!.auth(activity, useSystemAccount)
    }
}
