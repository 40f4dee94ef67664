/*
 * Moves responses onto the IO scheduler and runs SameIdFilterAndCache there, because that step
 * queries and writes a database. It passes this transformer so the filter can read sourceType and
 * pageKey, then delivers results on the Android main thread.
 */
package com.mi.earing.home.feed

import com.mi.earing.recommend.data.HomePlayResp
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

internal class HomeFeedTransformer(
    val sourceType: String,
    val pageKey: String
) : Observable.Transformer<HomePlayResp, HomePlayResp> {

    override fun call(observable: Observable<HomePlayResp>): Observable<HomePlayResp> {
        return observable
            .observeOn(Schedulers.io())
            .map<HomePlayResp>(SameIdFilterAndCache(this, observable))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
