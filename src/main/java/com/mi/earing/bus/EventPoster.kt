/*
 * Hands any event object to the shared RxBus instance, which delivers it to every registered
 * subscriber.
 */
package com.mi.earing.bus

import com.hwangjr.rxbus.RxBus

object EventPoster {
    @JvmStatic
    fun post(event: Any) {
        RxBus.get().post(event)
    }
}
