/*
 * Asks the given activity for UserAccountManager2.PERMISSIONS with request code 11 on Android M
 * and later, and does nothing on older versions.
 */
package com.mi.earing.account

import android.app.Activity
import android.os.Build

class ActivityPermissionRequester(private val activity: Activity) : PermissionRequester() {

    override fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                UserAccountManager2.PERMISSIONS,
                UserAccountManager2.REQUEST_PERMISSION_CODE
            )
        }
    }
}
