/*
 * Stamps each status in the collect stream with the collect id as a string, so the per-id
 * observers can match it.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectId
import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal class CollectIdStatusSetter(private val collectId: CollectId) : Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        status.id = collectId.id.toString()
        return status
    }
}
