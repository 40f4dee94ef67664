/*
 * After a successful collect for this id, marks the shared per-id status and adds one to its favor
 * count. It then sets the same object again so observers are notified.
 */
package com.mi.earing.collection.repository

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus

internal class MarkedStatusObserver(private val liveData: MediatorLiveData<CollectStatus>, private val repository: CollectRepository, private val id: String) : Observer<CollectStatus> {

    override fun onChanged(status: CollectStatus?) {
        onStatusMarked(status)
    }

    private fun onStatusMarked(status: CollectStatus?) {
        // Nothing happens until a base status exists, for example one delivered through mMarkData.
        val value = liveData.value ?: return
        if (status != null && status.id == id && status.success()) {
            Logger.d(CollectRepository.TAG, "getInstanceMediatorLiveData() $id  $liveData")
            value.is_marked = true
            // For example, 7 becomes 8. A null count stays null.
            value.favor_count = value.favor_count?.plus(1)
            liveData.value = value
        }
    }

}
