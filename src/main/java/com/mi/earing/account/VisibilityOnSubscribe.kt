/*
 * Emits a single visibility result, blocking on get() until the lookup finishes; onCompleted is
 * never sent.
 */
package com.mi.earing.account

import com.xiaomi.passport.servicetoken.data.XmAccountVisibility

import rx.Observable
import rx.Subscriber

internal class VisibilityOnSubscribe(private val manager: XiaomiAccountHelper) : Observable.OnSubscribe<XmAccountVisibility> {
    override fun call(t: Subscriber<in XmAccountVisibility>) {
        t.onNext(manager.accountManager.canAccessAccount(manager.context.applicationContext).get())
    }
}
