/*
 * Stamps each status with the string id given at construction, so the per-id observers can match
 * it.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal class IdStatusSetter constructor(private val id: String) : Func1<CollectStatus, CollectStatus> {
    override fun call(status: CollectStatus): CollectStatus {
        status.id = id
        return status
    }
}
