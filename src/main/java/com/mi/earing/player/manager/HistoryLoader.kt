/*
 * Rx step that takes an (item, list, index) triple and loads the history records for the ids of
 * all list items on the io scheduler. It writes each item's position through
 * HistoryPositionApplier, then emits the same triple.
 */
package com.mi.earing.player.manager

import com.mi.earing.player.PlayInfo
import rx.Observable
import rx.schedulers.Schedulers

internal object HistoryLoader : rx.functions.Func1<Triple<PlayInfo, List<PlayInfo>, Int>, Observable<Triple<PlayInfo, List<PlayInfo>, Int>>> {
    override fun call(result: Triple<PlayInfo, List<PlayInfo>, Int>): Observable<Triple<PlayInfo, List<PlayInfo>, Int>> {
        val playList = result.second
        // On failure the list is passed on without history positions
        return AllHistoryRecordManager.getInstance()
            .loadHistoryRecordInList(playList.map { it.id })
            .subscribeOn(Schedulers.io())
            .map(HistoryPositionApplier(playList, result))
            .onErrorResumeNext(Observable.just(result))
    }
}
