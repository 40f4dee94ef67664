/*
 * Rx callback that discards every String value it receives.
 */
package com.mi.earing.player.manager

import rx.functions.Action1

object IgnoreStringAction : Action1<String>{
    override fun call(t: String?) {

    }
}
