/*
 * Routes a loaded audio-ranking response to the hot or new audios LiveData by comparing rtype with
 * the two audio Ranktype values. A response for any other rtype is dropped.
 */
package com.mi.earing.rank.repository

import android.text.TextUtils
import com.mi.earing.rank.data.RankAudiosListResp
import com.mi.earing.rank.data.Ranktype
import rx.functions.Action1

internal class AudiosLoadedAction(
        private val repository: RankRepository,
        private val rtype: String
): Action1<RankAudiosListResp> {
    override fun call(rankAudiosListResp: RankAudiosListResp) {
        if (TextUtils.equals(rtype, Ranktype.HOT_AUDIOS.value)) {
            repository.audiosHotLiveData.setValue(rankAudiosListResp)
        }
        if (TextUtils.equals(rtype, Ranktype.NEW_AUDIOS.value)) {
            repository.audiosNewLiveData.setValue(rankAudiosListResp)
        }
    }
}
