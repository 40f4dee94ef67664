/*
 * Uses one process-wide timestamp to reject clicks that come too soon after the last accepted one.
 */
package com.mi.earing.base.utils.guard

object ClickThrottle {
    private var lastClickTime: Long = 0
    // 有效间隔判定
    private var intervalMillis: Long = 800

    @Synchronized
    fun isFastClick(): Boolean {
        val nowTime = System.currentTimeMillis()
        val delta = nowTime - lastClickTime
        // Rejected clicks leave the timestamp unchanged, so they never extend the window. A
        // negative delta, from the clock moving back, is accepted.
        if (0 <= delta && intervalMillis - 1 >= delta) return true
        lastClickTime = nowTime
        return false
    }

    fun setInterval(interval: Long) {
        // Values of 100 or less are ignored.
        if (interval > 100)
            intervalMillis = interval
    }
}
