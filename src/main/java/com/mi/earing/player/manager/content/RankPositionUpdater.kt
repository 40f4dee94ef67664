/*
 * Returns the beans untouched while updating RankListLoader from its own list: it clears
 * isLoading, sets _position to the index of the entry matching audioId (or 0), and copies the last
 * entry's page.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.rank.data.RankAudiosBean
import rx.functions.Func1

internal class RankPositionUpdater(private val loader: RankListLoader) : Func1<List<RankAudiosBean>, List<RankAudiosBean>> {

    override fun call(beans: List<RankAudiosBean>): List<RankAudiosBean> {
        loader.isLoading = false
        val list = loader.list
        val bean = list.find { it.id == loader.audioId }
        loader._position = bean?.let {
        list.indexOf(bean) } ?:0
        loader.page = loader.list.last().page
        // The hasMore flag of the last entry becomes the first-page flag.
        loader._firstPageHasMore = loader.list.last().hasMore
        return beans

    }
}
