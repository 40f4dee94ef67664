/*
 * Stops and unbinds services through the application context, so callers need no Context of their
 * own.
 */
package com.mi.earing.base.utils

import android.content.Intent
import android.content.ServiceConnection

object ServiceUtils {

    /**
     * True only when a running service was stopped, as Context.stopService reports.
     */
    @JvmStatic
    fun stopService(cls: Class<*>): Boolean = Utils.getApp().stopService(Intent(Utils.getApp(), cls))

    /** A connection that is not bound is ignored. */
    @JvmStatic
    fun unbindService(connection: ServiceConnection) {
        try {
            Utils.getApp().unbindService(connection)
        } catch (e: IllegalArgumentException) {
        }
    }
}
