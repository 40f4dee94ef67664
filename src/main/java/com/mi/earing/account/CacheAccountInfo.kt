/*
 * Rx map step that stores each authenticated account in the manager's cache and passes on whatever
 * put returns.
 */
package com.mi.earing.account

import rx.functions.Func1

class CacheAccountInfo(private val accountManager: UserAccountManager2) :
    Func1<AccountInfo, AccountInfo> {

    override fun call(accountInfo: AccountInfo): AccountInfo {
        return accountManager.accountCache.put(
            accountInfo
        )
    }
}
