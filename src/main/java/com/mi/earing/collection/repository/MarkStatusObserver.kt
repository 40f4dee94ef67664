/*
 * Copies every value of the shared per-id live data into the wrapper that liveDataMark returned,
 * null included, and logs each one.
 */
package com.mi.earing.collection.repository

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.collection.data.CollectStatus

internal class MarkStatusObserver(private val id: String, private val mediator: MediatorLiveData<CollectStatus>) : Observer<CollectStatus> {

    override fun onChanged(collectStatus: CollectStatus?) {
        onMarkStatus(collectStatus)
    }

    private fun onMarkStatus(collectStatus: CollectStatus?) {
        Logger.d(CollectRepository.TAG, "liveDataMark() $id $collectStatus")
        // Setting value directly is fine here because LiveData delivers onChanged on the main
        // thread.
        mediator.value = collectStatus
    }

}
