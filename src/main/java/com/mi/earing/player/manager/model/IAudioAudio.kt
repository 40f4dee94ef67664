/*
 * Describes a playable audio item with URL, cover, duration, uploader and content-provider fields.
 * Its default createPlayInfo copies each of them into a new PlayInfo.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.PlayInfo

interface IAudioAudio: IBaseAudio {

    val lId: String
    val seconds: Int
    val url: String
    val cover: String

    val uploaderId: String
    val uploaderName: String
    val uploaderAvatar: String
    val cpName: String
    val cpOrgAlbumId: String
    val cpOrgAudioId: String

    /**
     * groupInfo stays unset here; AudioSource adds the list id afterwards.
     */
    override fun createPlayInfo(): PlayInfo {
        val info = PlayInfo()
        info.id = id
        info.name = name
        info.seconds = seconds
        info.url = url
        info.cover = cover

        info.uploader_id = uploaderId
        info.uploader_name = uploaderName
        info.uploader_avatar = uploaderAvatar
        info.cp_name = cpName
        info.cp_org_album_id = cpOrgAlbumId
        info.cp_org_audio_id = cpOrgAudioId
        return info
    }

}
