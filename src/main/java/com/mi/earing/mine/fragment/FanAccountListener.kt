/*
 * Supplies the PermissionRequester step that has FanFragment request
 * UserAccountManager2.PERMISSIONS under request code 11.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.account.PermissionRequester
import com.mi.earing.account.UserAccountManager2

class FanAccountListener(private val fanFragment: FanFragment) : PermissionRequester() {
    override fun requestPermission() {
        fanFragment.requestPermissions(UserAccountManager2.PERMISSIONS, 11)
    }
}
