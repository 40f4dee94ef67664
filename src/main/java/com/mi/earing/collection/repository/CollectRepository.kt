/*
 * Serves the favorite (collect) state of items. Each Retrofit call goes through io(), maps the
 * response to a CollectStatus and recovers errors as a default status. It then stamps the id and
 * posts the result into a shared LiveData field. For each id, one MediatorLiveData is kept weakly
 * in mapStatus and fed by mMarkData, mCollectStatusData and mUnCollectStatusData through observers
 * that only react to statuses carrying that id. liveDataMark hands callers a fresh wrapper, and
 * the shared per-id instance stays reachable while some wrapper holds it. The single repository is
 * reached through instance.
 */
package com.mi.earing.collection.repository

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.bus.EventPoster
import com.mi.earing.collection.api.CollectService
import com.mi.earing.collection.data.CollectId
import com.mi.earing.collection.data.CollectResult
import com.mi.earing.collection.data.CollectStatus
import com.mi.earing.event.CollectActionEvent
import com.mi.earing.network.RetrofitManager
import org.jetbrains.anko.getStackTraceString
import rx.Observable
import java.lang.ref.WeakReference

class CollectRepository {

    companion object {
        internal const val TAG = "CollectRepository"

        val instance: CollectRepository by lazy { Holder.instance }
    }

    /**
     * Keyed by item id. Values are weak, so a per-id live data can be collected once no wrapper
     * refers to it. A cleared entry stays in the map until the next lookup replaces it.
     */
    private var mapStatus = mutableMapOf<String, WeakReference<MediatorLiveData<CollectStatus>>>()

    /**
     * Written by CollectStatusCacher after each collect call. Every per-id mediator listens and
     * filters by id.
     */
    internal var mCollectStatusData = MutableLiveData<CollectStatus>()
    /**
     * Written by UnCollectStatusCacher after each uncollect call.
     */
    internal var mUnCollectStatusData = MutableLiveData<CollectStatus>()
    internal var mIsCollectedData = MutableLiveData<Boolean>()
    /**
     * Gives the matching per-id mediator its whole base status.
     */
    internal var mMarkData = MutableLiveData<CollectStatus>()

    fun getCollectList(): Observable<CollectResult> =
            RetrofitManager.create(CollectService::class.java).collectList()

    fun getIsCollected(): MutableLiveData<Boolean> = mIsCollectedData


    /**
     * Posts a CollectActionEvent first. For example, "42" becomes CollectId(42). A null or
     * non-numeric id throws in the conversion, so a default status is posted to mCollectStatusData
     * and returned instead.
     */
    fun requestCollectStatus(collectId: String?): Observable<CollectStatus> {
        EventPoster.post(CollectActionEvent())
        try {
            return connectCollectStatus(CollectId(collectId!!.toInt()))
        }catch (e: Exception){
            Logger.e(TAG, e.getStackTraceString())
        }
        val status = CollectStatus()
        mCollectStatusData.postValue(status)
        return Observable.just(status)
    }

    fun requestUnCollectStatus(collectId: String): Observable<CollectStatus> {
        return connectUnCollectStatus(collectId)
    }

    /**
     * onErrorResumeNext sits after the response mapper, so a failure in the call or the mapper
     * still yields a status. The id setter and cacher come after it, so error statuses are stamped
     * and posted too.
     */
    private fun connectUnCollectStatus(id: String): Observable<CollectStatus> {
        EventPoster.post(CollectActionEvent())
        return RetrofitManager.create(CollectService::class.java)
                .unCollect(id)
                .compose(io())
                .map(CollectStringRespMapper)
                .onErrorResumeNext(CollectStringErrorMapper)
                .map(IdStatusSetter(id))
                .map(UnCollectStatusCacher(this))
    }

    /**
     * Same step order as the uncollect chain, but it stamps the numeric id as a string and posts
     * to mCollectStatusData.
     */
    private fun connectCollectStatus(collectId: CollectId): Observable<CollectStatus> {
        return RetrofitManager.create(CollectService::class.java)
                .collect(collectId)
                .compose(io())
                .map(CollectIdRespMapper)
                .onErrorResumeNext(CollectIdErrorMapper)
                .map(CollectIdStatusSetter(collectId))
                .map(CollectStatusCacher(this))
    }

    /**
     * A failed response throws in the strict mapper, and UnCollectErrorMapper answers with not
     * marked and zero favors. The result then passes through CacheCollectStatusFunc with the id.
     */
    fun requestIsCollected(id: String): Observable<CollectStatus> {
        return RetrofitManager.create(CollectService::class.java)
                .getCollectStatus(id)
                .compose(io())
                .map(CollectStringRespStrictMapper)
                .onErrorResumeNext(UnCollectErrorMapper)
                .map(CacheCollectStatusFunc<CollectStatus, CollectStatus>(this, id))
    }

    /**
     * The chain is subscribed here and nothing is returned. Errors reaching the subscriber go to
     * IgnoreErrorAction.
     */
    fun setIsCollected(id: String, is_marked: Boolean) {
        Observable.just(is_marked)
                .compose(io())
                .map(CollectMarkMapper)
                .onErrorResumeNext(CollectErrorRecovery)
                .map(SetCollectIdFunc(id))
                .subscribe(CacheStatusAction(this), IgnoreErrorAction)
    }

    /**
     * Each call returns a new MediatorLiveData that mirrors the shared per-id one. Holding it
     * keeps the shared one from being collected.
     */
    fun liveDataMark(id: String): MediatorLiveData<CollectStatus> {
        val mediator = getInstanceMediatorLiveData(id)
        val live = MediatorLiveData<CollectStatus>()
        live.addSource(mediator, MarkStatusObserver(id, live))
        return live
    }

    // One shared live data per id, held weakly and created under the lock
    private fun getInstanceMediatorLiveData(id: String): MediatorLiveData<CollectStatus> {
        // Fast path without the lock. A cleared weak reference gives null and falls through to
        // creation.
        var liveData = mapStatus[id]?.get()
        if (liveData != null) {
            return liveData
        }
        synchronized(this) {
            Logger.d(TAG, "getInstanceMediatorLiveData() create $id")
            // Checked again under the lock, because another thread may have created the entry
            // after the first check.
            liveData = mapStatus[id]?.get()
            if (liveData != null) {
                return liveData!!
            }
            liveData = MediatorLiveData<CollectStatus>()
            mapStatus[id] = WeakReference(liveData!!)
            // Sources are added only at creation, so each shared instance observes the three
            // repository streams once.
            liveData!!.addSource(mMarkData, MatchingStatusObserver(liveData!!, this, id))
            liveData!!.addSource(mCollectStatusData, MarkedStatusObserver(liveData!!, this, id))
            liveData!!.addSource(mUnCollectStatusData, UnmarkedStatusObserver(liveData!!, this, id))
            return liveData!!
        }
    }

    private object Holder {
        val instance = CollectRepository()
    }

}
