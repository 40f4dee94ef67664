@file:JvmName("EventPoster")

package com.mi.earing.bus

import com.hwangjr.rxbus.RxBus

fun post(event: Any) {
    RxBus.get().post(event)
}
