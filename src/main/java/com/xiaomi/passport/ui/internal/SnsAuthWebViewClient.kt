/*
 * Watches the social sign-in page in the web view. Each loaded page dismisses the activity's
 * progress indicator. When a navigated URL carries a code, the activity ends with RESULT_OK and
 * passes that code back.
 */
package com.xiaomi.passport.ui.internal

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

internal class SnsAuthWebViewClient(private val activity: SnsAuthActivity, context: Context) : BaseWebViewClient(context) {
    override fun onPageLoaded(view: WebView?, url: String?) {
        activity.progressHolder.dismissProgress()
    }

    override fun onUrlLoading(view: WebView?, url: String): Boolean {
        val uri = Uri.parse(url)
        // For a query of code=abc this yields abc; without that parameter it is null.
        val code = uri.getQueryParameter("code")
        if (code != null) {
            val resultData = Intent()
            resultData.putExtra("code", code)
            activity.setResult(RESULT_OK, resultData)
            activity.finish()
            return true
        } else {
            // URLs without a code get the base client's handling.
            return super.onUrlLoading(view, url)
        }
    }

}
