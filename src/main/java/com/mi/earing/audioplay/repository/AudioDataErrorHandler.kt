/*
 * Logs a failed audio-detail request and posts an empty AduioPlayResp to the repository's
 * LiveData, so observers still receive a value on failure.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.audioplay.data.AduioPlayResp
import com.mi.earing.base.log.Logger
import rx.functions.Action1

class AudioDataErrorHandler(private val audioPlayRepository: AudioPlayRepository):Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError("AudioPlayRepository", t)
        audioPlayRepository.audioLiveData.setValue(AduioPlayResp())
    }
}
