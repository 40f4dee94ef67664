/*
 * flatMap step of ContentManager.initHistory. It resets DataContainer to the single history item
 * and installs a SingleListLoader over that item at index 0. It then attaches the manager's
 * listener, signals onPlayLast(false, false), and loads the loader's first page, which
 * PlayListMapper maps back to this mapper's HistoryItem.
 */
package com.mi.earing.player.manager

import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.content.BaseLoader
import com.mi.earing.player.manager.content.SingleListLoader
import rx.Observable
import rx.functions.Func1

/**
 * 转换 HistoryItem 为 PlayList
 */
class StartPlaybackMapper(val manager: ContentManager,
                          val historyItem: HistoryItem
                          ) : Func1<HistoryItem, Observable<HistoryItem>> {

    override fun call(history: HistoryItem): Observable<HistoryItem> {
        // List<PlayInfo>(1)
        DataContainer.resetWith(historyItem.playInfo, listOf(historyItem.playInfo!!), 0)
        manager.contentLoader = null

        val singleList = ArrayList<PlayInfo>().apply { add(historyItem.playInfo!!) }
        manager.contentLoader = SingleListLoader(singleList, 0)
        // Requires the manager's listener to be attached already, since it is lateinit.
        manager.contentLoader!!.attachLoadDataListener(manager.listener)
        manager.listener.onPlayLast(false, false)

        // The cast assumes the installed loader is a BaseLoader; the incoming history parameter is
        // unused, and the field historyItem is used instead.
        return (manager.contentLoader as BaseLoader<*>)
                .loadFirstPage().map(PlayListMapper(this, manager.contentLoader as BaseLoader<*>))
    }

}
