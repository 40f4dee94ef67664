/*
 * Posts each collect result to mCollectStatusData, which feeds every per-id mediator, and passes
 * the result on unchanged.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal class CollectStatusCacher(private val repository: CollectRepository) : Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        repository.mCollectStatusData.postValue(status)
        return status
    }
}
