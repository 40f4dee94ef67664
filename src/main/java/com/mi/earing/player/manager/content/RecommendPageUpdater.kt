/*
 * On the first page, moves the loader past the current audio and copies paging state from the
 * list's last bean.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.recommend.data.HomePlayBean
import rx.functions.Func1

class RecommendPageUpdater(loader: PlayRecommendListLoader) : Func1<List<HomePlayBean>, List<HomePlayBean>> {
    private val loader:PlayRecommendListLoader

    init {
        this.loader = loader
    }

    override fun call(resp: List<HomePlayBean>): List<HomePlayBean> {
        loader._firstPageHasBefore = false
        val pos = loader.list.indexOf(loader.list.firstOrNull { it.id== loader.audioId })
        // 未找到当前音频时从头开始，否则定位到它的下一条（已是最后一条则不动）
        loader._position = if(pos==-1) 0 else if(pos<loader.list.size-1) pos+1 else pos
        // last() needs a non-empty list.
        loader.page = loader.list.last().page
        loader._firstPageHasMore = loader.list.last().hasMore
        return resp
    }
}
