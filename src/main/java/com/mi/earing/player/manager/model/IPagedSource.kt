package com.mi.earing.player.manager.model

import com.mi.earing.player.manager.content.ContentLoader
import rx.Observable

interface IPagedSource<T : ISource> : ContentLoader {

    val position: Int//记录位置
    fun isDirectRequest(): Boolean
    fun needLoadMore2(): Boolean
    /**
     * Returns the first page as a stream of item lists.
     */
    fun loadFirstPage(): Observable<List<T>>

}
