/*
 * Asks the settings fragment for the account permissions under request code 11, so results return
 * to that fragment.
 */
package com.mi.earing.setting

import com.mi.earing.account.PermissionRequester
import com.mi.earing.account.UserAccountManager2

class LoginCallback(val outer: SettingFragment) : PermissionRequester() {

    override fun requestPermission() {
        outer.requestPermissions(UserAccountManager2.PERMISSIONS, 11)
    }
}
