/*
 * Posts each uncollect result to mUnCollectStatusData, which can be called from any thread, so
 * per-id mediators can apply it. The result is returned unchanged.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal class UnCollectStatusCacher(private val repository: CollectRepository) : Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        repository.mUnCollectStatusData.postValue(status)
        return status
    }
}
