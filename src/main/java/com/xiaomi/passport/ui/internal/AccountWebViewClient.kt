/*
 * Connects the shared web view client's callbacks to the login flow activity: a finished page load
 * ends its loading state, and both login success paths hand the account over.
 */
package com.xiaomi.passport.ui.internal

import android.content.Context
import android.webkit.WebView
import com.xiaomi.accountsdk.account.data.AccountInfo

internal class AccountWebViewClient(private val loginActivity: LoginFlowActivity, context: Context) : BaseWebViewClient(context) {
    override fun onPageLoaded(view: WebView?, url: String?) {
        loginActivity.finishLoading()
    }

    override fun onLoginSuccess(account: AccountInfo?): Boolean {
        if(account != null) {
            loginActivity.loginSuccess(account)
        }
        // Returns true even when the account is null and loginSuccess was not called.
        return true
    }

    override fun onSnsLoginSuccess(account: AccountInfo?): Boolean {
        if(account != null)
            loginActivity.loginSuccess(account)
        return true
    }

}
