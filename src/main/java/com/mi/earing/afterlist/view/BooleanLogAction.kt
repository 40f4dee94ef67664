/*
 * Success handler for the add subscription in AddAfterView; logs the emitted Boolean at debug
 * level.
 */
package com.mi.earing.afterlist.view

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object BooleanLogAction : Action1<Boolean> {
    override fun call(t: Boolean) {
        Logger.d2("AddAfterView", "onAttachedToWindow() $t")
    }

}
