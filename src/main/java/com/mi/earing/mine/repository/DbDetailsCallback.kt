/*
 * Turns the cache query result into one MineHomeDetail and emits it with onCompleted, or forwards
 * the query error to onError.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.MineHomeCache
import com.mi.earing.mine.bean.MineHomeDetail
import com.sabres.SabresException
import com.sabres.FindCallback
import rx.Subscriber

class DbDetailsCallback(private val parent: DbLoadOnSubscribe, private val subscriber: Subscriber<in MineHomeDetail>): FindCallback<MineHomeCache>{
    override fun done(list: MutableList<MineHomeCache>?, e: SabresException?) {
        if (null == e){
            var detail = MineHomeDetail()
            val repository = parent.repository

            // Each row overwrites detail, so only the last row is emitted, and an empty list emits
            // a blank MineHomeDetail.
            for (i in list!!.indices){
                detail = repository.dbToDetail(list[i])
            }

            subscriber.onNext(detail)
            subscriber.onCompleted()
        } else {
            subscriber.onError(e)
        }
    }

}
