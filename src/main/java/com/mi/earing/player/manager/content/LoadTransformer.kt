/*
 * Applies the loader's sameLoadMoreTsf and then sendRequestErrorTsf to a BaseResp stream,
 * delivering results on the Android main thread.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.network.BaseResp
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class LoadTransformer<T : BaseResp<*>>(
    private val loader: BaseLoader<*>,
    private val directRequest: Boolean
) : Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> {
        return source
            .compose(loader.sameLoadMoreTsf(directRequest))
            .compose(loader.sendRequestErrorTsf())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
