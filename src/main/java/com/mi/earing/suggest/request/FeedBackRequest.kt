/*
 * Holds one feedback submission as six strings; toString prints them all in declaration order.
 */
package com.mi.earing.suggest.request

data class FeedBackRequest(
    val content: String, val ftype: String,
    val contact: String, val device: String, val os_v: String, val app_v: String
) {


    override fun toString(): String {
        return "FeedBackRequest(content=$content, ftype=$ftype, contact=$contact, device=$device, os_v=$os_v, app_v=$app_v)"
    }


}
