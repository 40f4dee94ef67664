/*
 * Clears the loader's _firstPageHasBefore flag whenever the stream emits a value or fails, leaving
 * both unchanged.
 */
package com.mi.earing.player.manager.content

import rx.Observable

class LoadEndTransformer<T : Any?>(internal val loader: BaseLoader<*>) :
    Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> {
        return source
            .doOnError(LoadEndOnError(this))
            .map(LoadEndOnNext(this))
    }
}
