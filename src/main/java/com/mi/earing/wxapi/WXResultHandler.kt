/*
 * Receives WeChat SDK callbacks and routes each response by type. Every response's error code is
 * logged first. Sign-in responses are then only logged by outcome, while every other response is
 * posted on the RxBus as a WXRespEvent for its subscribers. Incoming requests are ignored.
 */
package com.mi.earing.wxapi

import com.hwangjr.rxbus.RxBus
import com.mi.earing.base.log.Logger
import com.mi.earing.share.event.WXRespEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXResultHandler : IWXAPIEventHandler {

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        Logger.log(TAG, "${resp.errCode}")
        // Sign-in responses never reach the bus, so WXRespEvent subscribers only see results of
        // other WeChat operations.
        when (resp) {
            is SendAuth.Resp -> {
                handleAuthResponse(resp)
            }
            else -> {
                postResponse(resp)
            }
        }
    }

    private fun postResponse(resp: BaseResp) {
        RxBus.get().post(WXRespEvent(resp))
    }

    private fun handleAuthResponse(resp: SendAuth.Resp) {

        // Only four outcomes are told apart: cancel, denied, ok, and any other error code, which
        // is logged as a failure.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> { // 操作取消.
                Logger.log(TAG, "wechat login cancel")
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {  // 权限拒绝.
                Logger.log(TAG, "wechat login denied")
            }
            BaseResp.ErrCode.ERR_OK -> {
                Logger.log(TAG, "wechat login ok")

            }
            else -> {
                Logger.log(TAG, "wechat login failed")

            }
        }
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }
}
