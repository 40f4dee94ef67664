package com.mi.earing.share.data

import android.os.Bundle

/**
 * What is shared and where to: filled by ShareDataConverter (or a web page), the channel set by
 * the share panel, read by the share channels. The channels' summary, imageUrl and targetUrl are
 * the converter's desc, cover and url.
 */
class ShareInfo {
    var title: String = ""
    var desc: String = ""
    var cover: String = ""
    var url: String = ""
    var shareText: String = ""
    var uid: String = ""
    var audioUrl: String = ""
    var filePath: String = ""
    /** "text", "link" or "audio"; a share that sets none (an uploader's or a topic's page) is a link. */
    var type: String = "link"
    /** The target: "qq", "qq_zone", "wx", "wx_group" or "weibo". */
    var platform: String = ""
    @Transient
    var extras: Bundle? = null

    val summary: String get() = desc
    val imageUrl: String get() = cover
    val targetUrl: String get() = url

    fun setChannel(channel: String) {
        platform = channel
    }
}
