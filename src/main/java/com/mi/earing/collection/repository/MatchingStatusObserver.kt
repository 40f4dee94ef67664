/*
 * Replaces the shared per-id status with any status from mMarkData whose id matches. Null and
 * other ids are ignored, so one stream serves every id.
 */
package com.mi.earing.collection.repository

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus

internal class MatchingStatusObserver(private val liveData: MediatorLiveData<CollectStatus>, private val repository: CollectRepository, private val id: String) : Observer<CollectStatus> {

    override fun onChanged(status: CollectStatus?) {
        onStatusMatched(status)
    }

    private fun onStatusMatched(status: CollectStatus?) {
        if (status != null && status.id == id) {
            Logger.d(CollectRepository.TAG, "getInstanceMediatorLiveData() $id $liveData")
            // This base value is what the marked and unmarked observers later adjust in place.
            liveData.value = status
        }
    }
}
