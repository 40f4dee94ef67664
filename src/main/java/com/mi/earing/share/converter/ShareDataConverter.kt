/*
 * Builds ShareInfo objects for the share flow from audio play info, uploader profiles, local
 * files, topics and topic audio. Each converter fills a fresh ShareInfo inside apply, so later
 * assignments can read fields set earlier in the same block, as title and desc feed shareText. Web
 * links join baseUrl, a route path and an id query parameter. Audio shares get type "audio" when a
 * playable url exists and "link" otherwise, while file shares carry only a path and a fixed
 * platform.
 */
package com.mi.earing.share.converter

import android.text.TextUtils
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.guard.AppUriUtils
import com.mi.earing.mine.bean.MineHomeDetail
import com.mi.earing.player.PlayInfo
import com.mi.earing.server.config.ServerConfig
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.topic.bean.TopicAudio
import com.mi.earing.topic.bean.TopicInfo
import com.mi.earing.util2.UriUtil
import java.io.File

/**
 *  分享数据结构转化
 */
object ShareDataConverter {
    private const val SHARE_PATH = "/share" //分享页面路由

    private const val SINGLE_AUDIO_PATH = "/single_audio"//单个音频页面路由

    private const val SHARE_CP_PATH = "/share_cp"//分享页面路由

    /**
     * Ends with "?", unlike SINGLE_AUDIO_PATH. The author and topic paths go through
     * AppUriUtils.appendParams, while the audio path uses UriUtil.appendParams.
     */
    private const val SINGLE_AUTHOR_PATH = "/single_author?"//作者分享页面路由

    private const val SINGLE_TOPIC_PATH = "/single_topic?"//话题分享页面路由

    /**
     * This is a getter rather than a stored value, so ServerConfig.isTestServer is read on every
     * access and a server switch affects the next share that is built.
     */
    private val baseUrl: String get() {
        return if (ServerConfig.isTestServer) {
            "http://intranet.audio-test.example"
        } else "https://audio.example"
    }

    const val SHARE_H5_NAME = "share-h5"

    /**
     * 根据详情页生成分享信息
     * @param detailInfo 音频详情页的数据
     */
    fun fromPlayInfo(detailInfo: PlayInfo): ShareInfo {
        return ShareInfo().apply {
            title = detailInfo.name
            desc = detailInfo.desc
            cover = detailInfo.cover
            val params = "id=${detailInfo.id}"
            url = UriUtil.appendParams(baseUrl + SINGLE_AUDIO_PATH, params)
            // The text reads the title assigned just above, so the two lines must keep this order.
            shareText = "超喜欢#耳听#上${title}，一起来听哦~$uid"
            Logger.debug("ShareDataConverter", "audio url: ${detailInfo.url}")
            // An empty or null url leaves audioUrl unset, and the item is shared as a plain link.
            if(!TextUtils.isEmpty(detailInfo.url)) {
                audioUrl = detailInfo.url
                type = "audio"
            }else {
                type = "link"
            }
        }
    }

    /**
     * 根据作者详情生成分享信息
     * @param uploaderInfo 作者详情页数据
     */
    fun fromUploaderInfo(uploaderInfo: MineHomeDetail): ShareInfo {
        return ShareInfo().apply {
            title = uploaderInfo.name
            cover = uploaderInfo.avatar
            desc = "这个主播不错，推荐你关注"
            // uid is set before shareText, which appends it, so the uploader id ends up in the
            // share text.
            uid = uploaderInfo.uid
            val params = "tid=${uploaderInfo.uid}"
            url = AppUriUtils.appendParams(baseUrl + SINGLE_AUTHOR_PATH, params)
            shareText = "这个主播不错，推荐你关注#$title，一起来听哦~$uid"
        }
    }

    /**
     * 根据文件路径生成分享信息
     * @param filePath 文件路径
     */
    fun fromFilePath(filePath: String): ShareInfo? {
        val file = File(filePath)
        // Returns null instead of a ShareInfo when nothing exists at the path.
        if(!file.exists()) return null
        return ShareInfo().apply {
            // Keeps the part after the last "/", so "/sdcard/rec/a.mp3" gives "a.mp3". With no
            // "/", lastIndexOf is -1, the start index becomes 0 and the whole path is kept.
            title = filePath.substring(filePath.lastIndexOf("/") + 1)
            this.filePath = filePath
            platform = "wx"
        }
    }

    /**
     * 根据话题信息生成分享信息
     */
    fun fromTopicInfo(topicInfo: TopicInfo): ShareInfo {
        return ShareInfo().apply {
            title = topicInfo.name
            cover = topicInfo.share_icon
            desc = topicInfo.share_intro
            val params = "tid=${topicInfo.id}"
            url = AppUriUtils.appendParams(baseUrl + SINGLE_TOPIC_PATH, params)
            shareText = "${topicInfo.share_intro}～$uid"
        }
    }

    /**
     * 根据话题音频生成分享信息
     * @param userId 当前用户 id，与上传者相同时使用参与话题的文案
     */
    fun fromTopicAudio(topicAudio: TopicAudio, topicInfo: TopicInfo, userId: String?): ShareInfo {
        return ShareInfo().apply {
            title = topicAudio.name
            // The participation copy is used only when userId is non-empty and equals uploader_id.
            // A null or empty userId always gets the listening copy, which names the uploader.
            desc = if(!TextUtils.isEmpty(userId) && TextUtils.equals(topicAudio.uploader_id,userId)){
                "我正在参与【耳听】的话题活动:${'#'}${topicInfo.name}${'#'}，邀请你一起来参与~"
            }else {
                "我正在【耳听】收听${topicAudio.uploader_name}的音频${'#'}${topicAudio.name}${'#'},快来一起收听吧~"
            }
            // Falls back to the topic's share icon when the audio has no cover of its own.
            if(TextUtils.isEmpty(topicAudio.cover)){
                cover = topicInfo.share_icon
            }else {
                cover = topicAudio.cover
            }
            val params = "id=${topicAudio.id}"
            url = UriUtil.appendParams(baseUrl + SINGLE_AUDIO_PATH, params)
            // This must come after desc is assigned, because the text is desc followed by uid.
            shareText = "$desc${uid}"
            val info = topicAudio.createPlayInfo()
            Logger.debug("ShareDataConverter", "audio url: ${info.url}")
            // Makes the same audio-or-link choice as fromPlayInfo, but takes the url from the
            // PlayInfo built by createPlayInfo.
            if(!TextUtils.isEmpty(info.url)) {
                audioUrl = info.url
                type = "audio"
            }else {
                type = "link"
            }
        }
    }

}
