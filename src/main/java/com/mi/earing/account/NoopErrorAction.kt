/*
 * Ignores errors, so startLogin's subscription drops failures instead of throwing
 * OnErrorNotImplementedException.
 */
package com.mi.earing.account

import rx.functions.Action1

object NoopErrorAction : Action1<Throwable?> {
    override fun call(t: Throwable?) {}
}
