/*
 * Rx error callback for rank requests that logs the failure and, for uploader rank types, posts an
 * empty RankUploaderListResp to the repository's matching LiveData, so observers receive a value
 * instead of waiting on none.
 */
package com.mi.earing.rank.repository

import android.text.TextUtils
import com.mi.earing.base.log.Logger
import com.mi.earing.rank.data.RankUploaderListResp
import com.mi.earing.rank.data.Ranktype
import rx.functions.Action1

// Logs the failure and resets the matching uploader list to an empty response.
internal class RankErrorHandler<T>(private val repository: RankRepository, private val rankType: String) :
    Action1<Throwable> {

    /**
     * TextUtils.equals tolerates nulls; any rank type other than the two uploader types is only
     * logged.
     */
    override fun call(t: Throwable) {
        Logger.logError(TAG, t)
        if (TextUtils.equals(rankType, Ranktype.HOT_UPLOADERS.value)) {
            // LiveData.setValue must run on the main thread, so this handler has to be delivered
            // there.
            repository.uploaderHotLiveData.value = RankUploaderListResp()
        }

        if (TextUtils.equals(rankType, Ranktype.NEW_UPLOADERS.value)) {
            repository.uploaderNewLiveData.value = RankUploaderListResp()
        }
    }

    companion object {
        private const val TAG = "RankRepository"
    }
}
