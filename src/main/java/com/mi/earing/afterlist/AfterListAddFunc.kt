/*
 * Performs the add step of AfterListRepository.add. It builds a bean stamped with the current time
 * and returns false if the id is already cached. Otherwise it appends the bean to the in-memory
 * cache, inserts it into Room, posts a PlayInfoHolder event and returns true.
 */
package com.mi.earing.afterlist

import com.mi.earing.MainApp
import com.mi.earing.base.log.Logger
import com.mi.earing.event.PlayInfoHolder
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import rx.functions.Func1

class AfterListAddFunc(
        private val repository: AfterListRepository,
        private val playInfo: PlayInfo
): Func1<Unit, Boolean> {

    override fun call(unit: Unit): Boolean {
        val bean = AfterListBean()
        bean.id = playInfo.id
        bean.item = playInfo
        // lastUpdate orders the entries: getAll sorts ascending by it, and popNextPlayBean falls
        // back to the smallest value.
        bean.lastUpdate = System.currentTimeMillis()



        // repository в памяти
        if (repository.exits(bean.id)){ Logger.log("AfterListRepository", "add find data return" ); return false}
        repository.mCacheList.add(bean)

        Logger.log("AfterListRepository", "add() db")
        AfterListRoomDatabase.getDatabase(MainApp.instance).afterListDao().insert(bean)

        EventPoster.post(PlayInfoHolder(playInfo))
        return true
    }

}
