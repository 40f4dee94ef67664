/*
 * Action that ignores every throwable it receives, for discarding errors.
 */
package com.mi.earing.develop

import rx.functions.Action1

internal object EmptyThrowableAction : Action1<Throwable> {
    override fun call(t: Throwable?) {}
}
