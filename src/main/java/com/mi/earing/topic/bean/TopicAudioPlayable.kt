/*
 * Adapts a TopicAudio to the player's IAudioAudio interface, reading each field from the wrapped
 * audio on every access, except url and lId, which are fixed empty strings.
 */
package com.mi.earing.topic.bean

import com.mi.earing.player.manager.model.IAudioAudio

// createPlayInfo() is inherited from the default implementation in IAudioAudio
class TopicAudioPlayable internal constructor(private val audio: TopicAudio) : IAudioAudio {

    /**
     * The wrapped id is turned into a string with toString() on each read.
     */
    override val id: String
        get() = audio.id.toString()

    override val url = ""

    override val lId = ""

    override val name: String
        get() = audio.name

    override val cover: String
        get() = audio.cover

    override val cpName: String
        get() = audio.cp_name

    override val cpOrgAudioId: String
        get() = audio.cp_org_audio_id

    override val cpOrgAlbumId: String
        get() = audio.cp_org_album_id

    override val uploaderName: String
        get() = audio.uploader_name

    override val uploaderAvatar: String
        get() = audio.uploader_avatar

    override val uploaderId: String
        get() = audio.uploader_id

    override val seconds: Int
        get() = audio.seconds
}
