package com.mi.earing.mine.bean

import com.mi.earing.player.manager.model.IAudioAudio
import com.mi.earing.util2.TimeUtil

/**
 * Adapts a liked item to IAudioAudio so the player can queue it. The id is a number turned into a
 * string, matching the string ids that play info is compared against.
 */
internal class MineLikePlayable(private val detail: MineLikeDetail) : IAudioAudio {
    override fun getId(): String {
        return detail.id.toString()
    }

    override fun getName(): String {
        return detail.name
    }

    override fun getUrl(): String {
        return detail.url
    }

    override fun getCpOrgAudioId(): String {
        return detail.cp_org_audio_id
    }

    /**
     * This type always returns an empty string here.
     */
    override fun getLId(): String {
        return ""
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
