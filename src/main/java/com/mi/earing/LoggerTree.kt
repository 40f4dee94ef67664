package com.mi.earing

import android.util.Log
import com.mi.earing.base.log.Logger
import timber.log.Timber

/**
 * The Timber tree MainApp plants: what the app logs through Timber (the crash handler's crashes
 * among it) goes to the app's own logger, tagged with the calling class as Timber's debug tree
 * names it.
 */
internal object LoggerTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val name = tag ?: "MainApp"
        when (priority) {
            Log.VERBOSE -> Logger.v(name, message)
            Log.DEBUG -> Logger.d(name, message)
            Log.INFO -> Logger.i(name, message)
            Log.WARN -> Logger.w(name, message)
            else -> Logger.e(name, message)
        }
    }
}
