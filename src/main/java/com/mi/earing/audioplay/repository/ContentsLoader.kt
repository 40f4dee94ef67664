/*
 * Runs as a flatMap step on a recommend response. It stamps each content item with the list type,
 * the category id as listId, and the response's page and has_next. It then looks up saved history
 * for those item ids and applies the positions, and if that lookup fails the stamped response is
 * still emitted.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.player.manager.AllHistoryRecordManager
import com.mi.earing.recommend.data.HomePlayResp
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class ContentsLoader(private val listType:String, private val catListenId:Int) : Func1<HomePlayResp, Observable<HomePlayResp>>
{
    override fun call(result: HomePlayResp): Observable<HomePlayResp> {
        // add list type
        val data = result.data ?: throw Exception("data is null")
        // Missing data or contents throws here, which fails the whole stream.
        val resultList = data.contents ?: throw Exception()
        resultList.forEach {
            it.list_type = listType
            it.listId = catListenId.toString()
            it.page = data.page
            it.hasMore = data.has_next
        }
        return AllHistoryRecordManager.getInstance().loadHistoryRecordInList(resultList.map { it.id.toString() })
                .subscribeOn(Schedulers.io())
                // Match history pos
                .map(HistoryPosMapper(resultList, result))
                .onErrorResumeNext(Observable.just(result))
    }

}
