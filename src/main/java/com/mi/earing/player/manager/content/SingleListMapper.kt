/*
 * Finishes SingleListLoader's first page by clearing both paging flags and resetting an
 * out-of-range position, then returns the list unchanged.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.manager.model.ISource
import rx.functions.Func1

class SingleListMapper<T : ISource> internal constructor(
    private val loader: SingleListLoader<T>
) : Func1<List<T>, List<T>> {
    override fun call(list: List<T>): List<T> {
        loader._firstPageHasBefore = false
        loader._firstPageHasMore = false
        // Position 5 on a 3-item list becomes 0.
        if (loader._position >= loader.list.size) {
            loader._position = 0
        }
        return list
    }
}
