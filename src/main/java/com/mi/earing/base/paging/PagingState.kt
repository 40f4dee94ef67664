/*
 * Tracks a page cursor for paged loading: loadNext remembers the current page in startPage before
 * advancing, so refresh returns there (1→2→3, refresh gives 2), while reset goes to 1.
 */
package com.mi.earing.base.paging

abstract class PagingState {

    open var startPage = 1

    open var page = 1
    open var pageSize = 20

    open fun refresh() {
        page = startPage
    }

    open fun reset() {
        page = 1
    }

    /**
     * 加载更多
     */
    open fun loadNext() {
        startPage = page
        page += 1
    }

    /**
     * 记录当前页数，并重置为第一页
     */
    open fun restartFromCurrent() {
        startPage = page
        page = 1
    }
}
