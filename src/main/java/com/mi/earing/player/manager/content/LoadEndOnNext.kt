/*
 * Pass-through mapper of LoadEndTransformer that logs each value and clears the loader's
 * _firstPageHasBefore flag before returning it unchanged.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.base.log.Logger
import rx.functions.Func1

class LoadEndOnNext<T>(private val owner: LoadEndTransformer<T>) : Func1<T, T> {

    override fun call(resp: T): T {
        Logger.d2("BaseLoader", "loadingEndTsf() : resp =${resp}")
        owner.loader._firstPageHasBefore = false
        return resp
    }
}
