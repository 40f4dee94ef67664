package com.mi.earing.share.interceptor

import android.content.Context
import android.widget.Toast
import com.mi.earing.share.ShareHelper
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.exceptions.AppNotInstallException
import com.mi.earing.share.exceptions.ShareErrorException

/**
 * Tells the user why a share did not start: the app to install, or the error text a channel set.
 * Cancels, results and the other failures are toasted by the channels themselves.
 */
class ContextInterceptor(private val context: Context) : ShareHelper.ShareResultInterceptor {

    override fun onShareResult(shareResult: ShareResult, shareInfo: ShareInfo): Boolean = false

    override fun onShareError(throwable: Throwable, shareInfo: ShareInfo): Boolean {
        if (throwable is AppNotInstallException || (throwable is ShareErrorException && throwable.errMsg.isNotEmpty())) {
            Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }
}
