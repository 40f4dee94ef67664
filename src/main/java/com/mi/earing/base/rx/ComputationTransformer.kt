package com.mi.earing.base.rx

import rx.la
import rx.schedulers.Schedulers
import rx.a.b.a_2

internal class ComputationTransformer<T, R> : la.c_2<T, T> {
    override fun call(source: la<T>): la<T> {
        // Uses the computation scheduler and keeps the element type unchanged.
        return source.d(Schedulers.computation()).a(a_2.a())
    }

    companion object {
        /**
         * One shared instance serves every element type, since call keeps no state.
         */
        val INSTANCE = ComputationTransformer<Any, Any>()
    }
}
