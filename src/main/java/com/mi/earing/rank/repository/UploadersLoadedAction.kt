/*
 * Routes a loaded uploader-ranking response to the hot or new uploader LiveData by comparing rtype
 * with the two uploader Ranktype values. A response for any other rtype is not stored.
 */
package com.mi.earing.rank.repository

import android.text.TextUtils
import com.mi.earing.rank.data.RankUploaderListResp
import com.mi.earing.rank.data.Ranktype
import rx.functions.Action1

internal class UploadersLoadedAction(
        private val repository: RankRepository,
        private val rtype: String
): Action1<RankUploaderListResp> {
    override fun call(resp: RankUploaderListResp) {
        if (TextUtils.equals(rtype, Ranktype.HOT_UPLOADERS.value)) {
            repository.uploaderHotLiveData.setValue(resp)
        }

        if (TextUtils.equals(rtype, Ranktype.NEW_UPLOADERS.value)) {
            repository.uploaderNewLiveData.setValue(resp)
        }
    }
}
