/*
 * Reports an image save result: only obj equal to true shows success and dismisses the dialog;
 * anything else shows a failure toast.
 */
package com.mi.earing.dialog

import android.os.Handler
import android.os.Message
import com.mi.earing.base.utils.ToastUtils

/**
 * 保存图片结果
 */
class ResultHandler(private val dialog: WxContactDialog) : Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.obj == true) {
            ToastUtils.show("保存成功")
            dialog.dismiss()
        } else {
            ToastUtils.show("保存失败")
        }
    }
}
