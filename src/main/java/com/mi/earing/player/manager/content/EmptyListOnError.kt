/*
 * Turns any error into a single empty list, so a failed load still completes normally.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.base.log.Logger
import com.mi.earing.player.PlayInfo
import rx.Observable
import rx.functions.Func1

object EmptyListOnError : Func1<Throwable, Observable<out List<PlayInfo>>> {
    override fun call(throwable: Throwable): Observable<List<PlayInfo>> {
        // RetException only marks a load that was skipped on purpose, so it is not logged.
        if (throwable !is BaseLoader.RetException) {
            Logger.e("BaseLoader", throwable)
        }
        return Observable.just(arrayListOf())
    }
}
