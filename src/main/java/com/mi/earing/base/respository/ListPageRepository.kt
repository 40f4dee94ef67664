package com.mi.earing.base.respository

/** Keeps the page number of a paged list; pages count from FIRST_PAGE. */
open class ListPageRepository {

    var page: Int = FIRST_PAGE

    /** The next request asks for the following page. */
    fun loadNext() {
        page++
    }

    /** The next request starts over from the first page, e.g. after the last page. */
    fun reset() {
        page = FIRST_PAGE
    }

    /** The next request reloads from the first page, e.g. after a failed one. */
    fun refresh() {
        page = FIRST_PAGE
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
