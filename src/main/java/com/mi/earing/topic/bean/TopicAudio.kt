package com.mi.earing.topic.bean

import com.mi.earing.player.manager.model.AudioSource
import com.mi.earing.player.manager.model.IAudioAudio

/**
 * One audio of a topic.
 */
class TopicAudio : AudioSource {
    var id: Int = 0
    var name: String = ""
    var cover: String = ""
    var seconds: Int = 0
    var uploader_id: String = ""
    var uploader_name: String = ""
    var uploader_avatar: String = ""
    var cp_name: String = ""
    var cp_org_album_id: String = ""
    var cp_org_audio_id: String = ""
    /** The page this audio came on and whether more follow, filled in after loading. */
    var page: Int = 0
    var hasMore: Boolean = false

    override fun buildAudio(): IAudioAudio = TopicAudioPlayable(this)
}
