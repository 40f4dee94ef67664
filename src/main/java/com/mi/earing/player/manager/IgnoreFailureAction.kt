/*
 * Rx error callback that discards every Throwable passed to it.
 */
package com.mi.earing.player.manager

import rx.functions.Action1

object IgnoreFailureAction : Action1<Throwable>{
    override fun call(t: Throwable?) {

    }
}
