/*
 * A shared no-op success handler for Rx subscriptions whose result carries nothing.
 */
package com.mi.earing.upload

import rx.functions.Action1

object EmptyCompletionAction : Action1<Unit> {
    override fun call(t: Unit?) {
    }
}
