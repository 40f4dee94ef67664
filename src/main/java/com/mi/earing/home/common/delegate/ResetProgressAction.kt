/*
 * Rx action that ignores its Int and posts FloatValue(-1F) on the event bus.
 */
package com.mi.earing.home.common.delegate

import com.mi.earing.bus.EventPoster
import com.mi.earing.event.FloatValue
import rx.functions.Action1

object ResetProgressAction : Action1<Int> {
    override fun call(t: Int?) {
        EventPoster.post(FloatValue(-1F))
    }
}
