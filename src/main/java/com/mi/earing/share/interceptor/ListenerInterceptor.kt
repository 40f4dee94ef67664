package com.mi.earing.share.interceptor

import com.mi.earing.share.ShareHelper
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.exceptions.ShareCancelException

/** Passes a share's outcome to the caller's listener: a cancel as onShareCancel, other errors as onShareError. */
class ListenerInterceptor(private val listener: ShareHelper.ShareHelperListener?) : ShareHelper.ShareResultInterceptor {

    override fun onShareResult(shareResult: ShareResult, shareInfo: ShareInfo): Boolean {
        return listener?.onShareFinish() ?: false
    }

    override fun onShareError(throwable: Throwable, shareInfo: ShareInfo): Boolean {
        if (throwable is ShareCancelException) {
            return listener?.onShareCancel() ?: false
        }
        return listener?.onShareError(throwable) ?: false
    }
}
