/*
 * A playable item that acts as its own AudioSource. buildAudio wraps the bean in a
 * HomePlayBeanAudio that reads its fields, and createPlayInfo takes the PlayInfo built by the
 * AudioSource default and copies this bean's listing context onto it: history position, list id
 * and type, category, uploader and page. Every field has a non-null default except is_liked.
 */
package com.mi.earing.recommend.data

import android.support.annotation.Keep
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.AudioSource
import com.mi.earing.player.manager.model.IAudioAudio

@Keep
open class HomePlayBean() : AudioSource {

    var listId: String = ""
    var historyPos: Int = 0
    var hasMore: Boolean = false
    var page: Int = 0
    var cat_id: Int = 0
    var list_type: String = "default"

    var id: String = ""
    var name: String = ""
    var desc: String = ""
    var cover: String = ""
    var cover_size: Int = 0
    var seconds: Int = 0
    var listen_counts: Int = 0
    /**
     * Null means the liked state is unknown, as distinct from false.
     */
    var is_liked: Boolean? = null
    var release_time: String = ""

    var uploader_id: String = ""
    var uploader_name: String = ""
    var uploader_avatar: String = ""

    var cp_name: String = ""
    var cp_org_audio_id: String = ""
    var cp_org_album_id: String = ""

    override fun buildAudio(): IAudioAudio = HomePlayBeanAudio(this)
    /**
     * Inside apply, bare names such as historyPos refer to PlayInfo's own properties, so the
     * bean's values need the this@HomePlayBean qualifier.
     */
    override fun createPlayInfo(t: IAudioAudio): PlayInfo = super.createPlayInfo(t).apply {
        historyPos = this@HomePlayBean.historyPos
        groupInfo.listId = this@HomePlayBean.listId
        groupInfo.listType = this@HomePlayBean.list_type
        cat_id = this@HomePlayBean.cat_id
        uploader_id = this@HomePlayBean.uploader_id
        uploader_avatar = this@HomePlayBean.uploader_avatar
        uploader_name = this@HomePlayBean.uploader_name
        page = this@HomePlayBean.page
    }


}
