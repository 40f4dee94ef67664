/*
 * Gives screens access to collect state by forwarding every call to CollectRepository, which is
 * its only state. Request methods hand back the repository's Observables of CollectStatus, while
 * getIsCollected and liveDataMark hand back LiveData for the UI to observe. The PlayInfo overloads
 * only unwrap data.id before calling the matching repository method.
 */
package com.mi.earing.collection.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData

import com.mi.earing.collection.data.CollectStatus
import com.mi.earing.collection.repository.CollectRepository
import com.mi.earing.player.PlayInfo

import rx.Observable

class CollectViewModel(application: Application) : AndroidViewModel(application) {
    private var repository: CollectRepository = CollectRepository.instance

    fun requestCollectData(data: PlayInfo): Observable<CollectStatus> {
        return requestCollectData(data.id)
    }

    fun requestCollectData(collectId: String?): Observable<CollectStatus> {
        // The !! means a null id throws NullPointerException here and never reaches the
        // repository.
        return repository.requestIsCollected(collectId!!)
    }

    fun getIsCollected(): MutableLiveData<Boolean> {
        return repository.getIsCollected()
    }

    fun requestUnCollectData(collectId: String): Observable<CollectStatus> {
        return repository.requestCollectStatus(collectId)
    }

    fun setIsCollectedData(id: String, is_marked: Boolean) {
        repository.setIsCollected(id, is_marked)
    }

    fun requestUnCollectData(data: PlayInfo): Observable<CollectStatus> {
        return repository.requestCollectStatus(data.id)
    }

    fun requestIsCollectedData(id: String): Observable<CollectStatus> {
        return repository.requestIsCollected(id);
    }

    fun liveDataMark(id: String): MediatorLiveData<CollectStatus> {
        return repository.liveDataMark(id);
    }

    /** The player page's praise: collect and uncollect. */
    fun collect(data: PlayInfo): Observable<CollectStatus> = repository.requestCollectStatus(data.id)

    fun unCollect(data: PlayInfo): Observable<CollectStatus> = repository.requestUnCollectStatus(data.id)
}
