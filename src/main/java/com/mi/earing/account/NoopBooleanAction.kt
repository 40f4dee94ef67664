/*
 * Discards every emitted value; startLogin passes it as its onNext handler.
 */
package com.mi.earing.account

import rx.functions.Action1

object NoopBooleanAction : Action1<Boolean?> {
    override fun call(t: Boolean?) {}
}
