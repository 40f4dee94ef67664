package com.mi.earing.mine.bean

import com.mi.earing.player.manager.model.IAudioAudio
import com.mi.earing.util2.TimeUtil

/**
 * Adapts one of the user's own works to IAudioAudio for the player. It mirrors MineLikePlayable
 * field for field, and the id is the numeric id as a string.
 */
internal class MineWorkPlayable(private val detail: MineWorkDetail) : IAudioAudio {
    override fun getId(): String {
        return detail.id.toString()
    }

    override fun getName(): String {
        return detail.name
    }

    /**
     * This type always returns an empty string here.
     */
    override fun getLId(): String {
        return ""
    }

    override fun getUrl(): String {
        return detail.url
    }

    override fun getCpOrgAudioId(): String {
        return detail.cp_org_audio_id
    }

    override fun getCpName(): String {
        return detail.cp_name
    }

    override fun getCover(): String {
        return detail.cover
    }

    override fun getCpOrgAlbumId(): String {
        return detail.cp_org_album_id
    }

    override fun getSeconds(): Int {
        // The duration field is converted by TimeUtil, not passed through.
        return TimeUtil.durationToSeconds(detail.duration)
    }

    override fun getUploaderId(): String {
        return detail.uploader_id
    }

    override fun getUploaderName(): String {
        return detail.uploader_name
    }

    override fun getUploaderAvatar(): String {
        return detail.uploader_avatar
    }
}
