/*
 * Last Rx step of starting playback. It puts the loaded list into DataContainer and makes the
 * paged source the player's content loader. It then starts loading the pages after and before the
 * current one, tells the listener that playback starts, and returns the triple's first item.
 */
package com.mi.earing.player.manager

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.content.ContentLoader
import com.mi.earing.player.manager.model.IPagedSource

internal class PlaybackStarter(
    private val player: ContentManager,
    private val content: IPagedSource<*>
) : rx.functions.Func1<Triple<PlayInfo, List<PlayInfo>, Int>, PlayInfo> {
    override fun call(result: Triple<PlayInfo, List<PlayInfo>, Int>): PlayInfo {
        val (playInfo4Play, playList, currentIndex) = result
        // set data
        DataContainer.resetWith(playInfo4Play = playList[currentIndex], dataList = playList, index = currentIndex)
        //obtain data and send
        player.contentLoader = content as ContentLoader
        player.contentLoader!!.attachLoadDataListener(player.listener)
        // loadMore returns an Observable, and subscribe() is what starts the load.
        player.contentLoader!!.loadMore(false).subscribe()
        player.contentLoader!!.loadMoreBefore()
        player.listener.onPlayStart(content.isFirstPageHasBefore(), content.isFirstPageHasMore())
        return playInfo4Play
    }
}
