/*
 * Adapts UserAuthenticatorImpl.toAccountInfo into an Rx Func1, so an SSO account record can be
 * passed wherever Rx expects a function that returns an AccountInfo Observable, such as flatMap.
 */
package com.mi.earing.account.sso

import com.mi.earing.account.AccountInfo
import rx.Observable
import rx.functions.Func1

class SsoAccountInfoToAccountInfo(private val userAuthenticator: UserAuthenticatorImpl) : Func1<UserAuthenticatorImpl.SsoAccountInfo, Observable<AccountInfo>> {
    override fun call(ssoAccountInfo: UserAuthenticatorImpl.SsoAccountInfo): Observable<AccountInfo> {
        return userAuthenticator.toAccountInfo(ssoAccountInfo)
    }
}
