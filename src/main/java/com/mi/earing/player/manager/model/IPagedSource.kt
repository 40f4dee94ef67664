/*
 * A paged loader that reports a position and whether earlier or later pages exist, and emits its
 * first page.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.manager.content.ContentLoader
import rx.Observable

interface IPagedSource<T : ISource> : ContentLoader {

    fun getPosition(): Int//记录位置
    fun isFirstPageHasMore(): Boolean
    fun isFirstPageHasBefore(): Boolean
    fun loadFirstPage(): Observable<List<T>>

}
