package com.mi.earing.download.task

import g.a.d_2
import rx.functions.Action1

/**
* 回调默认实现
*/
object ErrorLogAction : Action1<Throwable> {
    /**
     * Default error callback; the throwable, possibly null, is passed to d_2.b.
     */
    override fun call(t: Throwable?) {
        d_2.b(t)
    }
}
