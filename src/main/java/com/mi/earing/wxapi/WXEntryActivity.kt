/*
 * onCreate builds the WeChat API client and onNewIntent reuses it, so onNewIntent relies on
 * onCreate having run first. Each intent gets a fresh WXResultHandler, and the activity finishes
 * right after handling it.
 */
package com.mi.earing.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mi.earing.BuildConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat opens this with its answers; WXResultHandler takes them, and the activity closes. */
class WXEntryActivity : Activity() {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WECHAT_APP_ID, false)
        api.handleIntent(intent, WXResultHandler())
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent)
        api.handleIntent(intent, WXResultHandler())
        finish()
    }
}
