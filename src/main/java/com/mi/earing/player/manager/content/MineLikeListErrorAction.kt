/*
 * Clears the like-list loader's _firstPageHasBefore flag when its first-page request emits an
 * error.
 */
package com.mi.earing.player.manager.content

import rx.functions.Action1

class MineLikeListErrorAction constructor(private val loader : MineLikeListLoader) : Action1<Throwable?> {

    override fun call(throwable: Throwable?) {
        loader._firstPageHasBefore = false
    }
}
