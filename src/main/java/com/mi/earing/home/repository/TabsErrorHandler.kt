/*
 * On any tab request failure, it logs the error and republishes the stored tabs through
 * LocalTabsOnSubscribe, whose own errors are only logged.
 */
package com.mi.earing.home.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import rx.Observable
import rx.functions.Action1

internal class TabsErrorHandler constructor(
    val repository: HomeRepository
) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.logError(HomeRepository.TAG, throwable)
        Observable.create(LocalTabsOnSubscribe(this))
            .compose(io())
            .subscribe(AsyncTaskLogSubscriber())
    }
}
