/*
 * Refreshes the settings screen's user info and push switch whenever the account changes, ignoring
 * the passed account info.
 */
package com.mi.earing.setting

import com.mi.earing.account.AccountInfo
import com.mi.earing.account.AccountListener

class AccountChangeListener(private val fragment:SettingFragment  ): AccountListener {

    override fun onAccountChanged(accountInfo: AccountInfo?) {
        fragment.updateUserInfo()
        fragment.updatePushSwitch()
    }
}
