/*
 * Answers the page's getAppInfo call with a JSON string holding BuildConfig's package name,
 * version name and version code, plus the platform. The incoming data is ignored.
 */
package com.mi.earing.jsbridge.handler

import com.mi.earing.BuildConfig
import com.mifm.jsbridge.CallBackFunction
import org.json.JSONObject

/** Tells the page which app and version it runs in. */
class GetAppInfoHandler : BaseHandler() {
    override fun handlerName(): String = "getAppInfo"

    override fun handler(data: String?, function: CallBackFunction?) {
        val info = JSONObject()
                .put("packageName", BuildConfig.APPLICATION_ID)
                .put("versionName", BuildConfig.VERSION_NAME)
                .put("versionCode", BuildConfig.VERSION_CODE)
                .put("platform", "android")
        // With a null callback, the page gets no answer.
        function?.onCallBack(info.toString())
    }
}
