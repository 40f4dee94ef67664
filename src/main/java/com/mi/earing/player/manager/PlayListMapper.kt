/*
 * Rx step that runs after a loader's first page arrives. It converts each source into a PlayInfo
 * and resets DataContainer at the loader's position. It stores that item in the mapper's
 * HistoryItem, starts loading pages after and before it, and then reports through onPlayStop.
 */
package com.mi.earing.player.manager

import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.content.BaseLoader
import com.mi.earing.player.manager.model.ISource
import rx.functions.Func1

/**
 * 转换业务列表为播放列表数据
 */
class PlayListMapper(private val mapper: StartPlaybackMapper
                     , private val loader: BaseLoader<*> )
    : Func1<List<ISource>, HistoryItem> {

    override fun call(itemList: List<ISource>): HistoryItem {
        val infoList = ArrayList<PlayInfo>(itemList.size)
        for (item in itemList) infoList.add(item.createPlayInfo())

        val currentIndex = loader.getPosition()
        // The position must be a valid index into this page; an empty page or an out-of-range
        // position throws IndexOutOfBoundsException.
        val currentPlayInfo = infoList[currentIndex]

        mapper.historyItem.playInfo = currentPlayInfo

        DataContainer.resetWith(infoList[currentIndex], infoList, currentIndex)

        // contentLoader must be non-null here; StartPlaybackMapper installs it before this mapper
        // runs.
        mapper.manager.contentLoader!!.loadMore(false).subscribe()
        mapper.manager.contentLoader!!.loadMoreBefore()

        // Passes isFirstPageHasBefore() and isFirstPageHasMore() as the isFirst and isLast flags.
        mapper.manager.listener.onPlayStop(loader.isFirstPageHasBefore(), loader.isFirstPageHasMore())

        // Returns the mapper's history item, now updated with the current PlayInfo, rather than
        // anything built from itemList.
        return mapper.historyItem
    }

}
