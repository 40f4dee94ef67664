package com.mi.earing.share

import android.app.Activity
import android.content.Intent
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.qq.FallbackShare
import com.mi.earing.share.qq.QqShare
import com.mi.earing.share.qq.ShareChannel
import com.mi.earing.share.qq.ShareImageHelper
import com.mi.earing.share.qq.WbShare
import rx.Observable

/**
 * Picks the channel of a share by its platform: qq and qq_zone go to QQ, wx and wx_group to
 * WeChat, weibo to Weibo, anything else to the fallback, which fails. Each channel is made once per
 * activity, on its first share.
 */
class ShareManager private constructor(private val activity: Activity) {
    private val channels = HashMap<String, ShareChannel>()

    fun share(shareInfo: ShareInfo): Observable<ShareResult> = channel(shareInfo.platform).share(shareInfo)

    fun handleNewIntent(intent: Intent?) {
        for (channel in channels.values) {
            channel.handleNewIntent(intent)
        }
    }

    fun release() {
        for (channel in channels.values) {
            channel.release()
        }
        channels.clear()
        if (instance === this) {
            instance = null
        }
    }

    private fun channel(platform: String): ShareChannel {
        val key = when (platform) {
            "qq", "qq_zone" -> "qq"
            "wx", "wx_group" -> "wx"
            "weibo" -> "weibo"
            else -> "default"
        }
        return channels.getOrPut(key) {
            when (key) {
                "qq" -> QqShare(activity)
                "wx" -> ShareImageHelper(activity)
                "weibo" -> WbShare(activity)
                else -> FallbackShare(activity)
            }
        }
    }

    companion object {
        private var instance: ShareManager? = null

        /** The manager of this activity; a new one when the activity changed. */
        @JvmStatic
        fun getInstance(activity: Activity): ShareManager {
            val current = instance
            if (current != null && current.activity === activity) {
                return current
            }
            return ShareManager(activity).also { instance = it }
        }
    }
}
