/*
 * An error handler whose call has no effect, so any error passed to it is dropped.
 */
package com.mi.earing.update

import rx.functions.Action1

internal object SilentErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        // 忽略错误
    }

}
