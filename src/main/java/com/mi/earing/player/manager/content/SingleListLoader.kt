/*
 * Serves a fixed in-memory list as one page, starting at a given position. SingleListMapper clamps
 * that position, and loadMore always emits an empty list.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.ISource
import rx.Observable

open class SingleListLoader<T : ISource>(open var list: List<T>, override var _position: Int) : BaseLoader<T>() {
    companion object {
        private const val TAG = "SingleListLoader"
    }
    override fun loadFirstPage(): Observable<List<T>> {
        _firstPageHasBefore = true
        return Observable.just(list).map(SingleListMapper(this))
    }

    override fun loadMore(isDirectRequest: Boolean): Observable<List<PlayInfo>> {
        return Observable.just(ArrayList())
    }
}
