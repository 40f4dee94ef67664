/*
 * Rx map step that stamps a status with the requested collect id, publishes the status and its
 * is_marked flag to the repository's LiveData, then passes it on.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus

import rx.functions.Func1

class CacheCollectStatusFunc<T, R>(private val repository: CollectRepository, private val collectId: String) :
    Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        status.id = collectId
        repository.apply {
            mMarkData.setValue(status)
            mIsCollectedData.setValue(status.is_marked)
        }
        return status
    }
}
