/*
 * Contract for a paged playlist source: callers check needLoadMore or needLoadMoreBefore, then
 * call loadMore or loadMoreBefore; loadMore emits newly fetched PlayInfo items as one list.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.ContentManager
import rx.Observable

interface ContentLoader {

    fun getPageNo(): Int

    var nextPreContentControl: NextPreContentControlI?

    fun loadMoreBefore()

    /**
     * 获取流
     * @param isDirectRequest true 代表是直接请求数据
     */
    fun loadMore(isDirectRequest: Boolean = false): Observable<List<PlayInfo>>

    fun attachLoadDataListener(listener: ContentManager.LoadDataListener)

    fun needLoadMore(): Boolean

    fun needLoadMoreBefore(): Boolean
}
