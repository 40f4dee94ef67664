package com.mi.earing.share.qq

import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareUiListener : IUiListener {
    override fun onComplete(response: Any?) {
        ToastUtils.showToast("分享成功")
    }

    override fun onCancel() {
        ToastUtils.showToast("分享取消")
    }

    /**
     * The network check only picks the toast text; the error is logged in both cases.
     */
    override fun onError(error: UiError?) {
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.showToast("QQ:网络连接不可用，请稍后重试")
        }else{
            ToastUtils.showErrorToast("分享失败")

        }
        Logger.error("分享失败",error.toString())
    }

}
