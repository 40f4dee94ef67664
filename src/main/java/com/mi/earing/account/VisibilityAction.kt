/*
 * Stores the looked-up account on the helper only when the lookup succeeded and reports it
 * visible; every other outcome is only logged.
 */
package com.mi.earing.account

import com.xiaomi.passport.servicetoken.data.XmAccountVisibility

import timber.log.Timber

import rx.functions.Action1

internal class VisibilityAction(private val manager: XiaomiAccountHelper) : Action1<XmAccountVisibility> {
    override fun call(accountVisible: XmAccountVisibility?) {
        accountVisible?.let {
            Timber.d("accessAccount -> accountVisibility: " + it.errorCode)
            // Error codes other than these two match no branch and do nothing.
            when (it.errorCode) {
                XmAccountVisibility.ErrorCode.ERROR_NONE -> {
                    // A successful lookup may still report the account as invisible, and then the
                    // stored account stays unchanged.
                    if (it.visible) {
                        Timber.d("accessAccount -> is visible then update account")
                        manager.account = it.account
                    }
                }
                XmAccountVisibility.ErrorCode.ERROR_NO_PERMISSION -> {
                    Timber.d("accessAccount -> no permission to get mi system account")
                }
            }
        } ?: Timber.d("accessAccount -> accountVisibility: null ")
    }
}
