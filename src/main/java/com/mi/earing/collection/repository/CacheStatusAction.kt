/*
 * Rx side effect that writes each emitted status, possibly null, into the repository's mark
 * LiveData unchanged.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus

import rx.functions.Action1

class CacheStatusAction(private val repository: CollectRepository) : Action1<CollectStatus> {
    override fun call(status: CollectStatus?) {
        repository.mMarkData.setValue(status)
    }
}
