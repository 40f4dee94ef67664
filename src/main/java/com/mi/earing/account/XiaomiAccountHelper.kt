/*
 * Looks up the com.xiaomi system account, falling back to an account stored by the visibility
 * lookup that starts on construction. That lookup hands its result to VisibilityAction, which
 * writes account asynchronously. The field is volatile so findAccount sees that write.
 */
package com.mi.earing.account

import android.accounts.Account
import android.content.Context
import android.text.TextUtils

import com.xiaomi.passport.accountmanager.MiAccountManager

import com.mi.earing.base.rx.io
import timber.log.Timber

import rx.Observable

class XiaomiAccountHelper(val context: Context) {

    internal var accountManager: MiAccountManager = MiAccountManager.get(context.applicationContext)

    @Volatile
    internal var account: Account? = null

    init {
        subscribeVisibility()
    }

    fun findAccount(): Account? {
        val accounts = accountManager.getAccounts()
        for (account in accounts) {
            if (TextUtils.equals(account.type, "com.xiaomi")) {
                return account
            }
        }
        // Reached only when no com.xiaomi account exists. This is still null if the background
        // lookup hasn't finished.
        if (account != null) {
            return account;
        }
        Timber.d("not find sso system account")
        return null
    }

    private fun subscribeVisibility() {
        Observable
                .unsafeCreate(VisibilityOnSubscribe(this))
                .compose(io())
                .subscribe(VisibilityAction(this), { e -> Timber.e(e, "visibility lookup failed") })
    }
}
