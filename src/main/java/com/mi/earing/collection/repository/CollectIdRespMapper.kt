/*
 * Maps a collect response to its CollectStatus payload, or to an unmarked status with no favor
 * count when the response reports failure.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectResp
import com.mi.earing.collection.data.CollectStatus
import rx.functions.Func1

internal object CollectIdRespMapper : Func1<CollectResp, CollectStatus> {
    override fun call(collectResp: CollectResp): CollectStatus {
        val status: CollectStatus
        if (collectResp.success()) {
            // If data is null or not a CollectStatus, the cast throws here, and
            // CollectIdErrorMapper downstream turns that into a default status.
            status = collectResp.data as CollectStatus
        } else {
            status = CollectStatus()
            status.is_marked = false
            status.favor_count = null
        }
        return status
    }
}
