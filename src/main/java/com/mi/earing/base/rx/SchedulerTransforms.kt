package com.mi.earing.base.rx

import rx.la

/**
 * The cast is harmless: one instance with no per-type state serves every T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> computation(): la.c_2<T, T> {
    return ComputationTransformer.INSTANCE as la.c_2<T, T>
}

@Suppress("UNCHECKED_CAST")
fun <T> io(): la.c_2<T, T> {
    return IoTransformer.INSTANCE as la.c_2<T, T>
}
