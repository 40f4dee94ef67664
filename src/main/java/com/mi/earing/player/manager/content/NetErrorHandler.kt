/*
 * Clears the loader's before flag when SceneNetLoader's first-page request emits an error.
 */
package com.mi.earing.player.manager.content

import rx.functions.Action1

class NetErrorHandler(private val loader: SceneNetLoader) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        loader._firstPageHasBefore = false
    }
}
