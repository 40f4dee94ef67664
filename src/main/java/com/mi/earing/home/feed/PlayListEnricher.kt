/*
 * Tags each content item with the list type and id and with the page's number and has_next flag.
 * It then loads play history for those ids on the IO scheduler and merges it in through
 * PlayHistoryMerger. If the history lookup fails, the tagged response is still emitted, without
 * positions.
 */
package com.mi.earing.home.feed

import com.mi.earing.player.manager.AllHistoryRecordManager
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1
import rx.Observable
import rx.schedulers.Schedulers

// Tags every item with its list info, then merges in the saved play positions.
internal class PlayListEnricher(
    private val listType: String,
    private val listId: String
) : Func1<HomePlayResp, Observable<HomePlayResp>> {

    override fun call(resp: HomePlayResp): Observable<HomePlayResp> {
        // A response with no data or no contents throws a plain Exception instead of being passed
        // on.
        val data = resp.data ?: throw Exception()
        val contents = data.contents ?: throw Exception()

        for (bean in contents) {
            bean.list_type = listType
            bean.listId = listId
            bean.page = data.page
            bean.hasMore = data.has_next
        }

        // Ids are collected in content order, and duplicates are kept.
        val ids = arrayListOf<String>().apply {
            for (item in contents) {
                add(item.id)
            }
        }

        return AllHistoryRecordManager.getInstance()
            .loadHistoryRecordInList(ids)
            .subscribeOn(Schedulers.io())
            .map(PlayHistoryMerger(contents, resp))
            .onErrorResumeNext(Observable.just(resp))
    }
}
