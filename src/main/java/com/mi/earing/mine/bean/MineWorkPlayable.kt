/*
 * Adapts an uploaded-work MineWorkDetail to the player's IAudioAudio interface so the player can
 * use it as a playable item. Every property except lId forwards to the wrapped detail on each
 * read.
 */
package com.mi.earing.mine.bean

import com.mi.earing.player.manager.model.IAudioAudio
import com.mi.earing.util2.TimeUtil

internal class MineWorkPlayable(private val detail: MineWorkDetail) : IAudioAudio {
    override val id: String
        get() {
        return detail.id.toString()
    }

    override val name: String
        get() {
        return detail.name
    }

    /**
     * Work items carry no value for this field, so it is always the empty string.
     */
    override val lId: String
        get() {
        return ""
    }

    override val url: String
        get() {
        return detail.url
    }

    override val cpOrgAudioId: String
        get() {
        return detail.cp_org_audio_id
    }

    override val cpName: String
        get() {
        return detail.cp_name
    }

    override val cover: String
        get() {
        return detail.cover
    }

    override val cpOrgAlbumId: String
        get() {
        return detail.cp_org_album_id
    }

    /**
     * The detail's duration is converted to whole seconds by TimeUtil each time this is read.
     */
    override val seconds: Int
        get() {
        return TimeUtil.durationToSeconds(detail.duration)
    }

    override val uploaderId: String
        get() {
        return detail.uploader_id
    }

    override val uploaderName: String
        get() {
        return detail.uploader_name
    }

    override val uploaderAvatar: String
        get() {
        return detail.uploader_avatar
    }
}
