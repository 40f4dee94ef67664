/*
 * Makes an Observable subscribe on RxJava's io scheduler and deliver results on the Android main
 * thread; one shared Any-typed instance serves every element type.
 */
package com.mi.earing.base.rx

import rx.Observable
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

internal class IoTransformer<T, R> : Observable.Transformer<T, T> {
    override fun call(source: Observable<T>): Observable<T> {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        val INSTANCE = IoTransformer<Any, Any>()
    }
}
