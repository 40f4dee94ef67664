/*
 * Process-wide singleton holding the LiveData streams for the rank tabs and for the hot and new
 * audio and uploader rankings. The request methods start a network call and return nothing; small
 * action classes later push the result or error into the matching LiveData, which callers read
 * through the getters. getRankTabData both starts the tab request and returns its LiveData, so the
 * value arrives after the call returns. buildRankMoreObservable instead returns an Observable for
 * the caller to subscribe to, and in it any error becomes an empty response.
 */
package com.mi.earing.rank.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager
import com.mi.earing.rank.api.RankApi
import com.mi.earing.rank.data.RankAudiosListResp
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.data.RankUploaderListResp
import rx.Observable
import rx.schedulers.Schedulers

class RankRepository private constructor() {

    internal val tabLiveData = MutableLiveData<List<RankTab>>()
    internal val uploaderHotLiveData = MutableLiveData<RankUploaderListResp>()
    internal val uploaderNewLiveData = MutableLiveData<RankUploaderListResp>()
    internal val audiosHotLiveData = MutableLiveData<RankAudiosListResp>()
    internal val audiosNewLiveData = MutableLiveData<RankAudiosListResp>()

    /**
     * The result lands in audiosHotLiveData or audiosNewLiveData depending on rtype; callers
     * observe those getters rather than a return value.
     */
    fun requestAudiosData(rtype: String, page: Int) {
        RetrofitManager.create(RankApi::class.java)
                .getAudios(rtype, page)
                .compose(io())
                .subscribe(AudiosLoadedAction(this, rtype), AudiosErrorAction(this, rtype))
    }

    /**
     * Success is routed by UploadersLoadedAction to the hot or new uploader LiveData; errors go to
     * RankErrorHandler.
     */
    fun requestUploaderData(rtype: String, page: Int) {
        RetrofitManager.create(RankApi::class.java)
                .getUploaders(rtype, page)
                .compose(io())
                .subscribe(UploadersLoadedAction(this, rtype), RankErrorHandler<Throwable>(this, rtype))
    }

    /**
     * Each call starts a fresh tab request; until it completes, the returned LiveData still holds
     * whatever value it had before.
     */
    fun getRankTabData(): MutableLiveData<List<RankTab>> {
        RetrofitManager.create(RankApi::class.java)
                .getTabs()
                .compose(io())
                .subscribe(TabsLoadedAction(this), TabsErrorAction(this))

        return tabLiveData
    }

    fun getRankAudiosHotData(): MutableLiveData<RankAudiosListResp> {
        return audiosHotLiveData
    }

    fun getRankAudiosNewData(): MutableLiveData<RankAudiosListResp> {
        return audiosNewLiveData
    }

    fun getRankUploaderHotData(): MutableLiveData<RankUploaderListResp> {
        return uploaderHotLiveData
    }

    fun getRankUploaderNewData(): MutableLiveData<RankUploaderListResp> {
        return uploaderNewLiveData
    }

    /**
     * page defaults to 1. The history lookup in AudiosPageMapper adds stored playback positions,
     * and any failure along the way, including null data, becomes a single empty response.
     */
    fun buildRankMoreObservable(rType: String, page: Int = 1): Observable<RankAudiosListResp> {
        return RetrofitManager.create(RankApi::class.java)
                .getAudios(rType, page)
                .subscribeOn(Schedulers.io())
                .flatMap(AudiosPageMapper)
                .compose(io())
                .onErrorResumeNext(EmptyAudiosFallback)
    }

    companion object {
        internal const val TAG = "RankRepository"
        @Volatile
        private var  instance: RankRepository? = null

        fun getInstance(): RankRepository {
            return instance ?: synchronized(this) {
                instance ?: RankRepository().also { instance = it }
            }
        }
    }
}
