/*
 * Passes a fetched audio-detail response, which may be null, straight into the repository's
 * LiveData.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.audioplay.data.AduioPlayResp
import rx.functions.Action1

class AudioDataSuccessHandler(private val audioPlayRepository: AudioPlayRepository):Action1<AduioPlayResp> {
    override fun call(t: AduioPlayResp?) {
        audioPlayRepository.audioLiveData.setValue(t)
    }
}
