/*
 * Maps a fetched bean list to its play items and replaces the repository's cache with that same
 * list, so both share one order. Every bean needs a non-null item, or the mapping throws.
 */
package com.mi.earing.afterlist

import com.mi.earing.base.log.Logger
import com.mi.earing.player.PlayInfo
import rx.functions.Func1

internal class AfterListToPlayInfo(private val repository: AfterListRepository) : Func1<List<AfterListBean>,
        List<PlayInfo>> {
    override fun call(beans: List<AfterListBean>): List<PlayInfo> {
        repository.mCacheList.clear()
        repository.mCacheList.addAll(beans)

        Logger.d2("AfterListRepository", "fetchData() : size =${repository.mCacheList.size}")

        val playInfoS = ArrayList<PlayInfo>(beans.size)

        beans.forEach {
            Logger.d2("AfterListRepository", "fetchData() : item =${it.item}")
            playInfoS.add(it.item!!)
        }
        return playInfoS
    }
}
