/*
 * Presents a HomePlayBean as IAudioAudio by reading through to the bean on every access. Nothing
 * is copied, so later changes to the bean show up here.
 */
package com.mi.earing.recommend.data

import com.mi.earing.player.manager.model.IAudioAudio

class HomePlayBeanAudio(private val bean: HomePlayBean) : IAudioAudio {
    /**
     * Always empty, because no bean field supplies a URL.
     */
    override val url: String get() = ""
    override val cpOrgAudioId: String get() = bean.cp_org_audio_id
    override val id: String get() = bean.id
    override val name: String get() = bean.name

    override val seconds: Int get() = bean.seconds
    /**
     * lId comes from the bean's listId.
     */
    override val lId: String get() = bean.listId
    override val cover: String get() = bean.cover
    override val cpName: String get() = bean.cp_name
    override val uploaderId: String get() = bean.uploader_id
    override val uploaderName: String get() = bean.uploader_name
    override val uploaderAvatar: String get() = bean.uploader_avatar
    override val cpOrgAlbumId: String get() = bean.cp_org_album_id
}
