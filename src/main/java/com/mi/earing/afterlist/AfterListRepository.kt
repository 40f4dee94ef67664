/*
 * Holds the after-list as a singleton: an in-memory cache of beans mirrored in a Room table. Load,
 * add and delete are each wrapped as a single-item Observable passed through the io() transformer,
 * and the Room work happens only when that Observable is subscribed. popNextPlayBean takes the id
 * queued by playItemFromList, or else the oldest entry. It then removes that entry through delete
 * and returns its PlayInfo marked as an after-list item.
 */
package com.mi.earing.afterlist

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.PlayerManager
import rx.Observable

class AfterListRepository private constructor() {
    var mCacheList: MutableList<AfterListBean> = mutableListOf()

    /**
     * Holds the id queued by playItemFromList, and the next popNextPlayBean reads it and clears
     * it.
     */
    var mFirstPlayId:String? = null


    companion object {
        val instance: AfterListRepository by lazy { Holder.repository }
        private const val TAG = "AfterListRepository"

        fun create(): AfterListRepository = AfterListRepository()
    }


    public fun fetchData(): Observable<List<PlayInfo>> {
        Logger.log(TAG, "fetchData()")
        // Nothing runs until subscription, and the Room read happens inside this chain.
        return Observable.just(Unit)
                .map(AfterListLoadFunc)
                .map(AfterListToPlayInfo(this))
                .compose(io())
    }

    public val catchList:List<PlayInfo> get() {return mCacheList.map { it.item!! }}


    public fun add(src: PlayInfo): Observable<Boolean> {
        Logger.log(TAG, "add() : src =" + src)
        return Observable.just(Unit)
                .map(AfterListAddFunc(this,src))
                .compose(io())
    }


    public fun delete(id: String): Observable<Unit?> {
        Logger.log(TAG, "delete() : id =" + id)
        return Observable.just(Unit)
                .map(AfterListDeleteFunc(this,id))
                .compose(io())
    }


    public fun exits(id: String?): Boolean {
        return find(id) != null
    }

    fun find(id: String?): AfterListBean? {
        // A null id matches nothing, rather than matching a bean whose id is null.
        id?:let { return null }
        return mCacheList.find { it.id == id }
    }



    
    public fun popNextPlayBean(): PlayInfo? {
        var min = find(mFirstPlayId)
        mFirstPlayId = null


        // Without a requested item, fall back to the oldest entry
        min?.let {  }?:let {
            min = instance.mCacheList?.minBy { it.lastUpdate }
        }

        min?.let {
            // The popped entry is removed through delete(), which drops it from the cache and Room
            // and posts a PlayInfoEvent for it.
            delete(it.id).subscribe()
        }
        Logger.log(TAG, "popNextPlayBean() min= "+min?.id)
        return min?.item?.also { it.isAfterList = true }
    }

    
     fun playItemFromList(id:String):Boolean{
         find(id)?.let {
             // Only ids present in the cache are queued. An unknown id returns false and leaves
             // the player alone.
             mFirstPlayId = it.id
             PlayerManager.obtain().playNext()
             return true

         }
         return false



     }


    private object Holder {
        val repository = AfterListRepository.create()
    }
}
