/*
 * Rx callback that discards every Boolean result it receives.
 */
package com.mi.earing.player.manager

import rx.functions.Action1

object IgnoreBooleanAction : Action1<Boolean>{
    override fun call(t: Boolean?) {

    }
}
