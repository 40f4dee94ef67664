package com.mi.earing.rank.data

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.ISource

/**
 * One audio of a rank list; page, hasMore and historyPos (the stored playback position) are filled
 * in after loading.
 */
class RankAudiosBean : ISource {
    var id: String = ""
    var name: String = ""
    var cover: String = ""
    var seconds: Int = 0
    var listen_count: Int = 0
    var create_at: String = ""
    var uploader_id: String = ""
    var uploader_name: String = ""
    var uploader_avatar: String = ""
    var historyPos: Int = 0
    var page: Int = 0
    var hasMore: Boolean = false

    override fun createPlayInfo(): PlayInfo = PlayInfo().also {
        it.id = id
        it.name = name
        it.cover = cover
        it.seconds = seconds
        it.uploader_id = uploader_id
        it.uploader_name = uploader_name
        it.uploader_avatar = uploader_avatar
        it.historyPos = historyPos
        it.page = page
    }
}
