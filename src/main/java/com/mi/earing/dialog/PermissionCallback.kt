/*
 * Receives and logs the storage write-permission result, then either starts the dialog's
 * background image save or, if denied, only shows a toast.
 */
package com.mi.earing.dialog

import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import io.reactivex.functions.Consumer

class PermissionCallback(private val dialog: WxContactDialog) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        Logger.i(WxContactDialog.TAG, "get phone write permission: " + granted)
        if (granted) {
            dialog.startSaveTask()
        } else {
            ToastUtils.show("请授权写入权限")
        }
    }
}
