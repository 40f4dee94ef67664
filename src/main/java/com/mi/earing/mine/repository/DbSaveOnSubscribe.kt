/*
 * Holds the detail and uid to store, and when subscribed runs the cache query so that
 * DbUpdateCallback can insert or update.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.MineHomeCache
import com.mi.earing.mine.bean.MineHomeDetail
import rx.Observable
import rx.Subscriber

class DbSaveOnSubscribe(val detail: MineHomeDetail, val uid: String): Observable.OnSubscribe<Boolean>{
    override fun call(subscriber: Subscriber<in Boolean>?) {
        MineHomeCache.helper.query.findInBackground(DbUpdateCallback(this, subscriber!!))
    }
}
