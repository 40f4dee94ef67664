/*
 * Makes a PlayInfo list stream emit one empty list in place of any upstream error.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import rx.Observable

object ErrorFallbackTransformer : Observable.Transformer<List<PlayInfo>, List<PlayInfo>> {

    override fun call(o: Observable<List<PlayInfo>>): Observable<List<PlayInfo>> {
        return o.onErrorResumeNext(
            EmptyListOnError
        )
    }
}
