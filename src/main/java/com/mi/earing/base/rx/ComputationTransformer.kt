/*
 * Makes an Observable subscribe on RxJava's computation scheduler and deliver results on the
 * Android main thread; one shared Any-typed instance serves every element type.
 */
package com.mi.earing.base.rx

import rx.Observable
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

internal class ComputationTransformer<T, R> : Observable.Transformer<T, T> {
    override fun call(source: Observable<T>): Observable<T> {
        return source.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        val INSTANCE = ComputationTransformer<Any, Any>()
    }
}
