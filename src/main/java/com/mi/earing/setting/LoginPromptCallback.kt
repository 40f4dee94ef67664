/*
 * Makes the same permission request as LoginCallback, also with code 11, so the fragment cannot
 * tell the two apart by code.
 */
package com.mi.earing.setting

import com.mi.earing.account.PermissionRequester
import com.mi.earing.account.UserAccountManager2

class LoginPromptCallback(private val outer: SettingFragment)  : PermissionRequester(){
    override fun requestPermission() {
        outer.requestPermissions(UserAccountManager2.PERMISSIONS, 11)
    }
}
