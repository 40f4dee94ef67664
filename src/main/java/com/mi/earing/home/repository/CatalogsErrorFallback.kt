/*
 * Turns any catalogs error into an empty LTCatalogsResp, so the tab chain goes on instead of
 * failing.
 */
package com.mi.earing.home.repository

import com.mi.earing.leting.LTCatalogsResp
import rx.Observable
import rx.functions.Func1

internal object CatalogsErrorFallback : Func1<Throwable, Observable<LTCatalogsResp>> {
    override fun call(throwable: Throwable): Observable<LTCatalogsResp> {
        return Observable.just(LTCatalogsResp())
    }
}
