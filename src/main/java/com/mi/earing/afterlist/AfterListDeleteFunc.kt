/*
 * Performs the delete step of AfterListRepository.delete. It removes the cached bean with the
 * given id, deletes a bean carrying only that id from Room, and posts a PlayInfoEvent when the id
 * was cached.
 */
package com.mi.earing.afterlist

import com.mi.earing.MainApp
import com.mi.earing.base.log.Logger
import com.mi.earing.event.PlayInfoEvent
import com.mi.earing.bus.EventPoster
import rx.functions.Func1

class AfterListDeleteFunc(
        private val repository: AfterListRepository,
        private val id:String
): Func1<Unit, Unit?> {
    override fun call(unit: Unit): Unit? {
        val bean = AfterListBean()
        // Only the id is set, and the database delete below runs whether or not the id is cached.
        bean.id = id

        val afterListBean = repository.find(bean.id)

                //їз репозитория
        afterListBean?.let {
            Logger.log("AfterListRepository", "delete cache find=" + afterListBean)

            repository.mCacheList.remove(it)
        }
        Logger.log("AfterListRepository", "delete() db")
        //удаление записи из списка после в БД
        AfterListRoomDatabase.getDatabase(MainApp.instance).afterListDao().delete(bean)

        afterListBean?.let {
            EventPoster.post(PlayInfoEvent(afterListBean.item!!))
            return Unit
        }

        // null means the id was not in the cache, although the database delete has already run.
        return null

    }
}
