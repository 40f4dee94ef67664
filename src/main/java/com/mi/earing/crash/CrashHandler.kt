/*
 * Logs any uncaught exception, closes the Xlog appender, then passes the crash on to the default
 * handler that install() saved; install() must run for any of this to take effect.
 */
package com.mi.earing.crash

import android.content.Context
import com.tencent.mars.xlog.Xlog
import timber.log.Timber

class CrashHandler(val mContext: Context) : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        Timber.e(e)
        // flush and close the log appender before handing over to the previous handler
        Xlog().appenderClose()
        // With no saved handler, the exception stops here after logging.
        if (defaultHandler != null) {
            defaultHandler!!.uncaughtException(t, e)
        }
    }
}
