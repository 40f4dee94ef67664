package com.mi.earing.recommend.data

import com.mi.earing.player.manager.model.IAudioAudio

/**
 * Every getter reads the bean's current field, so later changes to the bean show through.
 */
class HomePlayBeanAudio(private val bean: HomePlayBean) : IAudioAudio {
    override fun getUrl(): String = ""
    override fun getCpOrgAudioId(): String = bean.cp_org_audio_id
    override fun getId(): String = bean.id
    override fun getName(): String = bean.name

    override fun getSeconds(): Int = bean.seconds
    override fun getLId(): String = bean.listId
    override fun getCover(): String = bean.cover
    override fun getCpName(): String = bean.cp_name
    override fun getUploaderId(): String = bean.uploader_id
    override fun getUploaderName(): String = bean.uploader_name
    override fun getUploaderAvatar(): String = bean.uploader_avatar
    override fun getCpOrgAlbumId(): String = bean.cp_org_album_id
}
