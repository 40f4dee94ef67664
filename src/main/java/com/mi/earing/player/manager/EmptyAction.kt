/*
 * Rx subscriber action that ignores the value it receives.
 */
package com.mi.earing.player.manager

import rx.functions.Action1

internal object EmptyAction : Action1<Unit> {
    override fun call(unit: Unit?) {
        // NOTHING.
    }
}
