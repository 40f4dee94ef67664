package com.mi.earing.jsbridge.handler

import com.google.gson.Gson
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.ShareJsEvent
import com.mi.earing.share.data.ShareInfo
import com.mifm.jsbridge.CallBackFunction

/**
 * The page's share button answer: data is the item to share as JSON (title, desc, cover, url,
 * type, audioUrl, shareText), which opens the share panel.
 */
class ShareJsHandler : BaseHandler() {
    override fun handlerName(): String = "share"

    override fun handler(data: String?, function: CallBackFunction?) {
        val shareInfo = Gson().fromJson(data, ShareInfo::class.java) ?: return
        EventPoster.post(ShareJsEvent(shareInfo))
        function?.onCallBack("true")
    }
}
