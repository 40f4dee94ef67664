/*
 * Posts an AudioIdHolder event on the bus only when a play request reports success.
 */
package com.mi.earing.search.delegate

import com.mi.earing.event.AudioIdHolder
import com.mi.earing.bus.EventPoster
import rx.functions.Action1

object PlayResultCallback : Action1<Boolean> {
    override fun call(b: Boolean) {
        if (b) EventPoster.post(AudioIdHolder())
    }
}
