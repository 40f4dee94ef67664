package com.mi.earing.account

import android.app.Activity
import rx.Observable

/**
 * Signs the user in with a Xiaomi account and ends that session.
 */
interface UserAuthenticator {
    fun auth(activity: Activity, useSystemAccount: Boolean): Observable<AccountInfo>

    fun logout()
}
