/*
 * Hands out the shared scheduling transformers typed for the caller's element type; the unchecked
 * casts cannot fail at runtime because generic type arguments are erased.
 */
package com.mi.earing.base.rx

import rx.Observable

@Suppress("UNCHECKED_CAST")
fun <T> computation(): Observable.Transformer<T, T> {
    return ComputationTransformer.INSTANCE as Observable.Transformer<T, T>
}

@Suppress("UNCHECKED_CAST")
fun <T> io(): Observable.Transformer<T, T> {
    return IoTransformer.INSTANCE as Observable.Transformer<T, T>
}
