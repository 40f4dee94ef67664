/*
 * Handles a failed audio-ranking request by logging it and posting an empty RankAudiosListResp to
 * the hot or new audios LiveData chosen by rtype. Observers get a value they can treat as failure
 * rather than hearing nothing. Any other rtype is only logged.
 */
package com.mi.earing.rank.repository

import android.text.TextUtils
import com.mi.earing.base.log.Logger
import com.mi.earing.rank.data.RankAudiosListResp
import com.mi.earing.rank.data.Ranktype
import rx.functions.Action1

internal class AudiosErrorAction(
        private val repository: RankRepository,
        private val rtype: String

):Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError(RankRepository.TAG, t)
        if (TextUtils.equals(rtype, Ranktype.HOT_AUDIOS.value)) {
            repository.audiosHotLiveData.setValue(RankAudiosListResp())
        }
        if (TextUtils.equals(rtype, Ranktype.NEW_AUDIOS.value)) {
            repository.audiosNewLiveData.setValue(RankAudiosListResp())
        }
    }
}
