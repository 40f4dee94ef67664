/*
 * Reads and writes the locally cached profile detail through MineHomeCache. Loading returns an
 * Observable that queries the cache only when subscribed and emits one MineHomeDetail. Saving
 * subscribes at once and reports through LogSuccessAction and LogErrorAction.
 */
package com.mi.earing.mine.repository

import com.mi.earing.base.rx.io
import com.mi.earing.mine.MineHomeCache
import com.mi.earing.mine.bean.MineHomeDetail
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 上传失败仓库，存取到本地数据库.
 */
class UploadNoNetDBRepository private constructor(){

    companion object{

        private const val TAG = "UploadFailDBRepository"

        private var instance: UploadNoNetDBRepository ?= null

        private fun createInstance() = UploadNoNetDBRepository()

        /**
         * Creates the instance on first call, with no synchronization, unlike MineListRepository.
         */
        fun getInstance() : UploadNoNetDBRepository {
            if (null == instance){
                instance = createInstance()
            }

            return instance!!
        }
    }

    fun loadNoNetDB(): Observable<MineHomeDetail>{
        // Nothing is queried until a caller subscribes, and the callback signals the subscriber
        // directly.
        return Observable.unsafeCreate(DbLoadOnSubscribe(this))
    }

    /**
     * The subscription is not returned, so callers can neither cancel the write nor see its
     * result.
     */
    fun updateNoNetDB(detail: MineHomeDetail, uid: String){
        Observable.unsafeCreate(DbSaveOnSubscribe(detail, uid))
                .compose(io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogSuccessAction, LogErrorAction)
    }

    /**
     * Copies the cached fields into a fresh detail; the cache's playCount becomes listen_counts,
     * and the other fields keep their names.
     */
    internal fun dbToDetail(cache: MineHomeCache): MineHomeDetail{
        val detail = MineHomeDetail()

        with(detail){
            avatar = cache.avatar
            duration = cache.duration
            fans = cache.fans
            follows = cache.follows
            name = cache.name
            uid = cache.uid
            listen_counts = cache.playCount
            seconds = cache.seconds
        }

        return detail
    }
}
