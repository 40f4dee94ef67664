/*
 * Builds paged network requests for the liked and work lists through MineService, and shares one
 * instance that holds the paging state inherited from PagingState. Each load subscribes on the IO
 * scheduler and applies the project's io() transformer. It then runs the response through a
 * next-page callback that resets paging once no more pages exist. Any error becomes an empty
 * response.
 */
package com.mi.earing.mine.repository

import com.mi.earing.base.paging.PagingState
import com.mi.earing.base.rx.io
import com.mi.earing.mine.MineService
import com.mi.earing.mine.bean.MineLikeResp
import com.mi.earing.mine.bean.MineWorkResp
import com.mi.earing.network.RetrofitManager
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 个人主页「喜欢」「作品」页面分页请求仓库.
 */
class MineListRepository(): PagingState() {

    companion object{
        private const val TAG = "MineListRepository"

        @Volatile
        private var instance: MineListRepository ?= null

        /**
         * The volatile field lets the fast path skip the lock. The second null check inside
         * synchronized stops two threads from both creating an instance.
         */
        fun getInstance(): MineListRepository{
            return instance ?: synchronized(this){
                instance ?: MineListRepository().also { instance = it }
            }
        }

    }

    fun buildLikeObservable(pageNo: Int, tid: String): Observable<MineLikeResp>{
        return RetrofitManager.create(MineService::class.java)
                .getLike(tid, pageNo)
    }

    fun loadLikes(pageNo: Int = 1, tid: String): Observable<MineLikeResp>{
        return buildLikeObservable(pageNo, tid)
                .subscribeOn(Schedulers.io())
                .compose(io())
                .map(LikeNextPageCallback(this))
                .onErrorResumeNext(LikeErrorFallback)
    }


    fun buildWorkObservable(t: String, pageNo: Int, tid: String): Observable<MineWorkResp>{
        return RetrofitManager.create(MineService::class.java)
                .getWork(pageNo, t, tid)
    }

    /**
     * With the defaults, pageNo 1 and type "audios" are requested.
     */
    fun loadWorks(pageNo: Int = 1, tid: String, t: String = "audios"): Observable<MineWorkResp>{
        return buildWorkObservable(t, pageNo, tid)
                .subscribeOn(Schedulers.io())
                .compose(io())
                .map(WorkNextPageCallback(this))
                .onErrorResumeNext(WorkErrorFallback)
    }
}
