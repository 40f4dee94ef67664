@file:JvmName("EventPoster")

package com.mi.earing.bus

import b.f.a.e_2

fun post(event: Any) {
    e_2.a().b(event)
}
