package com.mi.earing.jsbridge.handler

import com.mi.earing.base.utils.AppUtils
import com.mi.earing.router.Router
import com.mifm.jsbridge.CallBackFunction
import org.json.JSONObject

/** Opens an app page from a web page: data {"path": "/view/topic?topicId=3"}, a route path with its query. */
class OpenNativeHandler : BaseHandler() {
    override fun handlerName(): String = "openNative"

    override fun handler(data: String?, function: CallBackFunction?) {
        val path = JSONObject(data ?: "{}").optString("path")
        if (path.isEmpty()) {
            function?.onCallBack("false")
            return
        }
        Router.instance.open(AppUtils.getApp(), path)
        function?.onCallBack("true")
    }
}
