package com.mi.earing.base.rx

import rx.la
import rx.schedulers.Schedulers
import rx.a.b.a_2

internal class IoTransformer<T, R> : la.c_2<T, T> {
    override fun call(source: la<T>): la<T> {
        // Uses the io scheduler and keeps the element type unchanged.
        return source.d(Schedulers.io()).a(a_2.a())
    }

    companion object {
        /**
         * One shared instance serves every element type, since call keeps no state.
         */
        val INSTANCE = IoTransformer<Any, Any>()
    }
}
