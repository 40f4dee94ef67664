/*
 * Finds the entry whose id matches audioId and stores its index as the loader's position, 0 when
 * absent, then takes page and hasMore from the last entry of loader.list.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.topic.bean.TopicAudio
import rx.functions.Func1

/**
 * 根据audioId同步当前声音位置
 */
class TopicPositionSync(private val loader: TopicListLoader) :
    Func1<List<TopicAudio>, List<TopicAudio>> {

    override fun call(list: List<TopicAudio>): List<TopicAudio> {
        loader._firstPageHasBefore = false
        var position = 0
        loader.list.find { it.id.toString() == loader.audioId }?.let {
            position = loader.list.indexOf(it)
        }

        loader._position = position
        loader.page = loader.list.last().page
        loader._firstPageHasMore = loader.list.last().hasMore
        return list
    }
}
