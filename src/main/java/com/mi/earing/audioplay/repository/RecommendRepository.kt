package com.mi.earing.audioplay.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.audioplay.api.RecommendApi
import com.mi.earing.base.paging.PagingState
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager
import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable
import rx.schedulers.Schedulers

@Suppress("MemberVisibilityCanPrivate")
class RecommendRepository : PagingState() {
    companion object {
        private const val TAG = "AudioPlayRecommendRepository"
        @Volatile
        private var instance: RecommendRepository? = null

        // Lazily creates the shared instance with double-checked locking
        fun getInstance(): RecommendRepository =
                instance ?: synchronized(this) {
                    instance ?: RecommendRepository().also { instance = it }
                }
    }

    var recommendLiveData = MutableLiveData<HomePlayResp>()
        private set

    fun requestRecommendData(type:Int, pageNo:Int?){
        // A null pageNo keeps the page already held in the paging state. ResponseSuccessHandler
        // advances that page after each success.
        pageNo?.let {
            page = it
        }
        // A failure is published to recommendLiveData as an empty response instead of as an error.
        fetchRecommend(type, page).compose(io())
                .subscribe(ResponseSuccessHandler(this), ErrorHandler(this))
    }

    fun fetchRecommend(type:Int, pageNo: Int): Observable<HomePlayResp> = RetrofitManager.create(RecommendApi::class.java).fetchRecommend(type, pageNo)

    /** Build the RX pipeline of fetch recommend list **/
    fun buildRecommendObservable(type:Int, pageNo: Int = 1, listType:String): Observable<HomePlayResp> =
        fetchRecommend(type, pageNo)
                .subscribeOn(Schedulers.io())
                // set param: list source and list_type page and hasMore
                // fetch History Record
                .flatMap(ContentsLoader(listType, type))
                .compose(io())
                // reset paging if it is the last page
                .map(HasNextFilter(this))
                // if error, return an empty response, avoid onError()
                .onErrorResumeNext(EmptyResponseFallback.instance)

}
