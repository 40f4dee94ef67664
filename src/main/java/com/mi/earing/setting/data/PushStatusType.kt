package com.mi.earing.setting.data

/**
 * The push switch states as the server takes them (E19's push_switch).
 */
enum class PushStatusType(val type: String) {
    SWITCH_ON("on"),
    SWITCH_OFF("off")
}
