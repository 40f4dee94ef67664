/*
 * Rx step that passes each emitted account, or null, to the manager's account-change listeners.
 */
package com.mi.earing.account

import rx.functions.Action1

class AccountInfoSaver(private val accountManager: UserAccountManager2) :
    Action1<AccountInfo?> {
    override fun call(accountInfo: AccountInfo?) {
        accountManager.notifyUserChange(accountInfo)
    }
}
