/*
 * Watches every response for HTTP 401. On one, it logs out the user and shows an error toast, both
 * run through the UI thread. The response itself is returned to the caller unchanged in every
 * case.
 */
package com.mi.earing.network.interceptor

import android.content.Context
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.jetbrains.anko.runOnUiThread

class ErrorHandleInterceptor(val context: Context) : Interceptor {

    companion object {
        private const val TAG: String = "ErrorHandleInterceptor"
    }

    /**
     * This is resolved once per interceptor from MainApp's Kodein container, so the context's
     * application must be a MainApp.
     */
    private val userAccountManager: UserAccountManager2 = run {
        val mainApp = context.applicationContext as MainApp
        val kodein = mainApp.kodein.kodein
        val ret: UserAccountManager2 = kodein.kodein.Instance(UserAccountTypeToken(), null)
        ret
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() == 401) {
            context.runOnUiThread {
                Logger.log(TAG, "intercept: response code is 401, logout")
                userAccountManager.logout()
                ToastUtils.show(getString(R.string.user_info_error_hint))
            }
        }
        return response
    }
}
