/*
 * When subscribed, starts a background query on MineHomeCache and passes the results to a
 * DbDetailsCallback. That callback uses this object's repository to convert the rows.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.MineHomeCache
import com.mi.earing.mine.bean.MineHomeDetail
import rx.Observable
import rx.Subscriber

class DbLoadOnSubscribe(val repository: UploadNoNetDBRepository): Observable.OnSubscribe<MineHomeDetail>{
    override fun call(subscriber: Subscriber<in MineHomeDetail>?) {
        MineHomeCache.helper.query.findInBackground(DbDetailsCallback(this, subscriber!!))
    }

}
