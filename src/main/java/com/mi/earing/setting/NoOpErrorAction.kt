/*
 * Shared Rx error callback that swallows any throwable, null included, with no action.
 */
package com.mi.earing.setting

import rx.functions.Action1

object NoOpErrorAction : Action1<Throwable> {
    override fun call(e: Throwable?) {

    }
}
