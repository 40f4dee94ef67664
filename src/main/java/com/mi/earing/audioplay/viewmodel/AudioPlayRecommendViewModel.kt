/*
 * Gives the audio-play screen one entry point to three sources: a recommend repository owned by
 * this view model, the shared player data container, and the after-list repository singleton.
 * Loading and reading are split, so callers observe getPlayRecommendData and start loads with
 * requestPlayRecommendData.
 */
package com.mi.earing.audioplay.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.audioplay.repository.RecommendRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable

class AudioPlayRecommendViewModel(application: Application) : AndroidViewModel(application) {
    private val mRecommendRepository: RecommendRepository = RecommendRepository()
    private val mAfterRepository: AfterListRepository = AfterListRepository.instance

    fun requestPlayRecommendData(type: Int, page: Int? = null) {
        mRecommendRepository.requestRecommendData(type, page)
    }

    fun getPlayRecommendData(): MutableLiveData<HomePlayResp> =
        mRecommendRepository.recommendLiveData

    /**
     * Items flagged as after-list are dropped, so the playing list can be shown apart from the
     * after list.
     */
    fun getDataContainerPlayerList(): List<PlayInfo> =
        DataContainer.playList.filter {
            !it.isAfterList
        }

    /**
     * Callers must handle a null result; the next-page request itself is made by the player
     * manager.
     */
    fun getDataContainerPlayerListMoreObserver(): Observable<List<PlayInfo>>? =
        PlayerManager.obtain().directRequestNextPage()

    fun getPlayAfterData(): List<PlayInfo> =
        mAfterRepository.catchList
}
