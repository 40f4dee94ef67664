/*
 * Rx map step that overwrites the status id with the given collect id and returns that same
 * mutated object.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus

import rx.functions.Func1

class SetCollectIdFunc(private val collectId: String) : Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        status.id = collectId
        return status
    }
}
