/*
 * Discards any error it receives, and CheckUpdateClickListener uses it as its error handler.
 */
package com.mi.earing.update

import rx.functions.Action1

internal object SilentCheckErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        // 忽略错误
    }

}
