/*
 * Serves as the flatMap step of RankRepository.buildRankMoreObservable: it mutates the response's
 * items in place and emits that same response object.
 */
package com.mi.earing.rank.repository

import com.mi.earing.player.manager.AllHistoryRecordManager
import com.mi.earing.rank.data.RankAudiosListResp
import rx.functions.Func1
import rx.Observable
import rx.schedulers.Schedulers

// Tags each item with its page info, then fills in the stored playback positions
internal object AudiosPageMapper : Func1<RankAudiosListResp, Observable<RankAudiosListResp>> {
    override fun call(resp: RankAudiosListResp): Observable<RankAudiosListResp> {
        // Null data throws here, and the outer onErrorResumeNext in the repository turns that into
        // an empty response.
        val data = resp.data ?: throw Exception()
        val contents = data.contents
        // Ids are gathered in content order for the single history lookup below.
        val ids = ArrayList<String>(contents.size)
        contents.forEach {
            it.page = data.page
            it.hasMore = data.has_next
            ids.add(it.id)
        }

        // The history lookup runs on the io scheduler; if it fails, the response is still emitted
        // with its page info but without playback positions.
        return AllHistoryRecordManager.getInstance()
                .loadHistoryRecordInList(ids)
                .subscribeOn(Schedulers.io())
                .map(HistoryPositionMapper(contents, resp))
                .onErrorResumeNext(Observable.just(resp))
    }
}
