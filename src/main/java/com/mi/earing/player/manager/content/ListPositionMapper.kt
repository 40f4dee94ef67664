/*
 * Runs as the map step of SceneListLoader.loadFirstPage, storing position and paging state taken
 * from loader.list on the loader.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.recommend.data.HomePlayBean
import rx.functions.Func1

class ListPositionMapper internal constructor(private val loader: SceneListLoader) : Func1<List<HomePlayBean>, List<HomePlayBean>> {
    override fun call(list: List<HomePlayBean>): List<HomePlayBean> {
        loader._firstPageHasBefore = false
        val tempList = loader.list
        // A missing audioId gives -1, which takeIf rejects, so the position becomes 0.
        loader._position = tempList.indexOfFirst { it.id == loader.audioId }.takeIf { it>=0 }?:0
        loader.page = tempList.last().page
        loader._firstPageHasMore = tempList.last().hasMore
        return list.toMutableList()
    }
}
