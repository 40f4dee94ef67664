package com.mi.earing.account

import com.mi.earing.MainApp
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import rx.functions.Func1

/**
 * Keeps the bound phone of the passport profile on the signed-in account, so the phone check
 * after queryAccount sees it. Emits true: the account was loaded.
 */
object AccountLoadSuccess : Func1<XiaomiUserCoreInfo, Boolean> {
    override fun call(coreInfo: XiaomiUserCoreInfo): Boolean {
        val accountManager = MainApp.getAccountManager()
        accountManager.getAccountInfo()?.let {
            accountManager.updateLocalUserInfo(it.setSafePhone(coreInfo.safePhone))
        }
        return true
    }
}
