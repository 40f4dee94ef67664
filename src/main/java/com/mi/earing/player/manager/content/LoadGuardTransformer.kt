/*
 * Checks before a load whether the request may run; otherwise it replaces the source with a
 * RetException error, which EmptyListOnError swallows silently.
 */
package com.mi.earing.player.manager.content

import rx.Observable

class LoadGuardTransformer<T : Any?>(
    private val loader: BaseLoader<*>,
    private val directRequest: Boolean
) : Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> {
        // The load is blocked if it is already flagged, if no more data is needed and the call is
        // not direct, or if page is still null.
        var isFirstPageHasBefore = loader.isFirstPageHasBefore()
        if (!isFirstPageHasBefore && !loader.needLoadMore() && !directRequest) {
            isFirstPageHasBefore = true
        }
        if (!isFirstPageHasBefore && loader.page == null) {
            isFirstPageHasBefore = true
        }
        // Set on every call, blocked or not; LoadEndOnNext and LoadEndOnError reset it.
        loader._firstPageHasBefore = true
        return if (isFirstPageHasBefore) {
            // 音频列表到底时,不需要再调用接口获取数据
            Observable.error(BaseLoader.RetException())
        } else source
    }
}
