package com.mi.earing.account

import com.xiaomi.passport.servicetoken.data.XmAccountVisibility

import g.a.d_2

import rx.functions.Action1

internal class VisibilityAction(private val manager: XiaomiAccountHelper) : Action1<XmAccountVisibility> {
    /**
     * A null result is only logged and leaves manager.account unchanged.
     */
    override fun call(accountVisible: XmAccountVisibility?) {
        accountVisible?.let {
            d_2.a("accessAccount -> accountVisibility: " + it.errorCode)
            // Other error codes are ignored and keep the current account.
            when (it.errorCode) {
                XmAccountVisibility.ErrorCode.ERROR_NONE -> {
                    // An invisible account does not clear a previously stored one.
                    if (it.visible) {
                        d_2.a("accessAccount -> is visible then update account")
                        manager.account = it.account
                    }
                }
                XmAccountVisibility.ErrorCode.ERROR_NO_PERMISSION -> {
                    d_2.a("accessAccount -> no permission to get mi system account")
                }
            }
        } ?: d_2.a("accessAccount -> accountVisibility: null ")
    }
}
