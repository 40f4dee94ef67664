/*
 * Error hook of LoadEndTransformer that logs and clears the loader's _firstPageHasBefore flag,
 * which LoadGuardTransformer sets to true.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.base.log.Logger
import rx.functions.Action1

class LoadEndOnError<T>(private val owner: LoadEndTransformer<T>) : Action1<Throwable> {

    override fun call(t: Throwable) {
        Logger.d2("BaseLoader", "loadingEndTsf()")
        owner.loader._firstPageHasBefore = false
    }
}
