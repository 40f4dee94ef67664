package com.mi.earing.afterlist

import com.mi.earing.MainApp
import rx.functions.Func1

/**
 * This is a blocking Room query, and Room throws on the main thread, so it relies on fetchData's
 * io() transformer.
 */
object AfterListLoadFunc : Func1<Unit, List<AfterListBean>> {
    override fun call(unit: Unit): List<AfterListBean> {
        return AfterListRoomDatabase.getDatabase(MainApp.instance).afterListDao().getAll()
    }
}
