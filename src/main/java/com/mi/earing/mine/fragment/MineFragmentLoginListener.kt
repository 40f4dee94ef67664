/*
 * Supplies the PermissionRequester step that has MineFragmentNew request
 * UserAccountManager2.PERMISSIONS under request code 11, as FanAccountListener does.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.account.PermissionRequester
import com.mi.earing.account.UserAccountManager2

class MineFragmentLoginListener(private val mineFragment: MineFragmentNew) : PermissionRequester() {
    override fun requestPermission() {
        mineFragment.requestPermissions(UserAccountManager2.PERMISSIONS, 11)
    }
}
