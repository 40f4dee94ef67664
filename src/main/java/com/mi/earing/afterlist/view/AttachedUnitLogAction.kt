/*
 * Success handler for the delete subscription in AddAfterView; logs the emitted value at debug
 * level.
 */
package com.mi.earing.afterlist.view

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object AttachedUnitLogAction : Action1<Unit?> {
    override fun call(t: Unit?) {
        Logger.d2("AddAfterView", "onAttachedToWindow() $t")
    }
}
