/*
 * Hands scene lists from the repository to the UI as LiveData and starts repository loads on
 * request. The three LiveData getters only pass the repository's objects through, and the three
 * request methods subscribe to a repository stream. Those request methods only log on success and
 * log the throwable on failure. They return nothing, so screens read results only through the
 * getters.
 */
package com.mi.earing.recommend.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.log.Logger
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.home.feed.SceneRepository

class SceneViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "SceneViewModel"
    }

    /**
     * Obtained once from SceneRepository.getInstance() when the view model is built; every method
     * below delegates to it.
     */
    val r: SceneRepository = SceneRepository.getInstance()

    fun getSceneFlashLiveData(catListenId: String, mListType: String): MutableLiveData<HomePlayResp> {
        return r.getSceneLiveData(catListenId, mListType)
    }

    fun getSceneMoreLiveDate(catListenId: String, mListType: String): MutableLiveData<HomePlayResp> {
        return r.getSceneMoreLiveData(catListenId, mListType)
    }

    /**
     * page defaults to null and sits before mListType, so a caller that omits page must pass
     * mListType by name; false is passed as getSceneData's third argument.
     */
    fun requestCurrentSceneData(catListenId: String, page: Int? = null, mListType: String) {
        r.getSceneData(catListenId, page,false, mListType)
                .subscribe({
                    Logger.d(TAG, "requestCurrentSceneData()")
                }, {
                    Logger.e(TAG, it)
                })
    }

    fun requestFlashSceneData(catListenId: String, mListType: String) {
        r.requestNextSceneData(catListenId, mListType)
                .subscribe({
                    Logger.d(TAG, "requestFlashSceneData()")
                }, {
                    Logger.e(TAG, it)
                })
    }

    /**
     * Unlike requestCurrentSceneData, page comes last here, and the repository method called is
     * requestCurrentSceneData rather than getSceneData.
     */
    fun requestMoreSceneData(catListenId: String, mListType: String, page: Int? = null) {
        r.requestCurrentSceneData(catListenId, mListType, page)
                .subscribe({
                    Logger.d(TAG, "requestMoreSceneData()")
                }, {
                    Logger.e(TAG, it)
                })
    }
}
