package com.mi.earing.search.data

import com.mi.earing.network.BaseResp
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.ISource

/**
 * One page of search results; has_next tells whether another page follows.
 */
class SearchResp : BaseResp<SearchResp.Data>() {
    var has_next: Boolean = false

    fun getCount(): Int = data?.audios?.size ?: 0

    class Data {
        var audios: List<AudioItem>? = null
    }

    /** One row of the result list, whatever its type; every row can be played. */
    abstract class Search : ISource

    class AudioItem : Search(), ISource {
        var id: String = ""
        var name: String = ""
        var cover: String = ""
        var seconds: Int = 0
        var uploader_id: String = ""
        var uploader_name: String = ""
        var uploader_avatar: String = ""

        override fun createPlayInfo(): PlayInfo = PlayInfo().also {
            it.id = id
            it.name = name
            it.cover = cover
            it.seconds = seconds
            it.uploader_id = uploader_id
            it.uploader_name = uploader_name
            it.uploader_avatar = uploader_avatar
        }
    }
}
