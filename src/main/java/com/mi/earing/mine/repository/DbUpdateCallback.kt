/*
 * Uses the query results to decide between two writes: save the pending detail as a new cache row
 * under uid, or update the first existing row from it. Either way it then emits true and
 * completes. A query error goes to onError and is then logged.
 */
package com.mi.earing.mine.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.mine.MineHomeCache
import com.sabres.SabresException
import com.sabres.FindCallback
import rx.Subscriber

/**
 * 判断数据库是否已插入过对应数据，若已存在则更新，若不存在则插入
 */
class DbUpdateCallback(private val save: DbSaveOnSubscribe, private val subscriber: Subscriber<in Boolean>): FindCallback<MineHomeCache>{
    override fun done(list: MutableList<MineHomeCache>?, e: SabresException?) {
        if (null == e){
            // No rows yet means nothing to update, so a fresh row is saved.
            if (list!!.isEmpty()){
                Logger.log("UploadFailDBRepository", "update fail info in db is save new info!!! ")
                MineHomeCache.helper.saveHomeDetail(save.detail, save.uid)
            } else {
                Logger.log("UploadFailDBRepository", "had record in db so update fail info is insert old info!!! ")
                // Only the first row is updated from the new detail.
                MineHomeCache.helper.updateFromDetail(list[0], save.detail)
            }

            subscriber.onNext(true)
            subscriber.onCompleted()
        } else {
            subscriber.onError(e)
            Logger.log("UploadFailDBRepository", "update fail info in db fail at last!!! ")
        }
    }
}
