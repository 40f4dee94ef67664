/*
 * Receives QQ's callback for one share, shows a toast, and posts the outcome on the global RxBus
 * tagged with channel "qq" and no share info. QqShare's subscribers match it by channel and attach
 * their own info.
 */
package com.mi.earing.share.qq

import com.hwangjr.rxbus.RxBus
import com.mi.earing.MainApp
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.exceptions.ShareCancelException
import com.mi.earing.share.exceptions.ShareErrorException

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/** Toasts QQ's answer and posts it on the bus, where the QqShare that started the share ends its subject. */
class ShareUiListener : IUiListener {
    override fun onComplete(response: Any?) {
        ToastUtils.showToast("分享成功")
        RxBus.get().post(ShareResult(null, "qq"))
    }

    override fun onCancel() {
        ToastUtils.showToast("分享取消")
        RxBus.get().post(ShareCancelException(MainApp.instance, null, "qq"))
    }

    override fun onError(error: UiError?) {
        // The toast depends on network state at callback time, not on the UiError.
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.showToast("QQ:网络连接不可用，请稍后重试")
        }else{
            ToastUtils.showErrorToast("分享失败")

        }
        // Kotlin's toString on a null UiError gives "null", so logging does not throw.
        Logger.error("分享失败",error.toString())
        RxBus.get().post(ShareErrorException(null, "qq"))
    }

}
