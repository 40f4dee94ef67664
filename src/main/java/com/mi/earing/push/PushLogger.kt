package com.mi.earing.push

/**
 * The push receiver's log, written like MiPushManager's under FMPushLog.
 */
object PushLogger {
    fun log(content: String) {
        MiPushManager.pushLogger(content)
    }
}
