/*
 * Rx step that turns a first page of sources into a (current item, full list, current index)
 * triple, using the source's own position.
 */
package com.mi.earing.player.manager

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.ISource
import com.mi.earing.player.manager.model.IPagedSource
import rx.functions.Func1

/**
 * 转换业务列表为基本播放数据
 */
class PlayableInfoMapper(private val playable: IPagedSource<*>
                         ) : Func1<List<ISource>,
        Triple<PlayInfo, List<PlayInfo>, Int>> {

    override fun call(itemList: List<ISource>): Triple<PlayInfo, List<PlayInfo>, Int> {
        val infoList = ArrayList<PlayInfo>(itemList.size)
        for (item in itemList) infoList.add(item.createPlayInfo())

        val currentIndex = playable.getPosition()
        // An empty page or a position outside the page throws IndexOutOfBoundsException.
        val currentPlayInfo = infoList[currentIndex]

        return Triple(currentPlayInfo, infoList, currentIndex)
    }

}
