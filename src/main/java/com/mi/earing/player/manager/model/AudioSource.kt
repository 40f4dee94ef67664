/*
 * Builds PlayInfo from an IAudioAudio and tags its group with the audio's lId.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.PlayInfo

interface AudioSource: IBaseSource<IAudioAudio> {

    override fun createPlayInfo(t: IAudioAudio): PlayInfo {
        return t.createPlayInfo().apply {
            groupInfo.listId = t.lId
        }
    }

}
