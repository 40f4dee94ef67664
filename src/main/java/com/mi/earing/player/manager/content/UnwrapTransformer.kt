/*
 * Passes every BaseResp in a stream through RespUnwrapper, so each emission stays unchanged.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.network.BaseResp
import rx.Observable

object UnwrapTransformer : Observable.Transformer<BaseResp<*>, BaseResp<*>> {

    override fun call(source: Observable<BaseResp<*>>): Observable<BaseResp<*>> {
        return source.map(RespUnwrapper)
    }
}
