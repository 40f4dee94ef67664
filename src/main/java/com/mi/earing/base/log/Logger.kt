/*
 * Static logging facade over xlog: v, i, w2, e2 and d2 write at their own levels, and the many
 * short names are aliases for them. The Throwable overloads, including w(tag, e), go through
 * printErrStackTrace, so a warning that carries an exception is written as an error stack trace.
 */
package com.mi.earing.base.log

import android.content.Context
import com.tencent.mars.xlog.Log

class Logger {
    companion object {
        fun init(context: Context, flag: Boolean, sysInfo: String) {

        }

        fun flush() {
            // Passing false asks xlog for a non-blocking flush of buffered log lines.
            com.tencent.mars.xlog.Log.appenderFlush(false)
        }

        fun close() {
            com.tencent.mars.xlog.Log.appenderClose()
        }

        fun v(tag: String, content: String) {
            Log.v(tag, content)
        }

        fun w2(tag: String, content: String) {
            Log.w(tag, content)

        }

        fun e2(tag: String, content: String) {
            Log.e(tag, content)

        }


        fun i(tag: String, content: String) {
            Log.i(tag, content)

        }

        fun d2(tag: String, content: String) {
            Log.d(tag, content)

        }

        fun logError(tag: String, e: Throwable) {
            // The empty string is the message written with the stack trace.
            com.tencent.mars.xlog.Log.printErrStackTrace(tag, e, "")

        }

        fun logError(tag: String, content: String, e: Throwable) {
            com.tencent.mars.xlog.Log.printErrStackTrace(tag, e, content)
        }

        fun d(tag: String, content: String) = d2(tag, content)

        fun debug(tag: String, content: String) = d2(tag, content)

        fun logd(tag: String, content: String) = d2(tag, content)

        fun log(tag: String, content: String) = d2(tag, content)

        fun info(tag: String, content: String) = i(tag, content)

        fun w(tag: String, content: String) = w2(tag, content)

        fun w(tag: String, e: Throwable) = logError(tag, e)

        fun e(tag: String, content: String) = e2(tag, content)

        fun e(tag: String, e: Throwable) = logError(tag, e)

        fun error(tag: String, content: String) = e2(tag, content)

        fun error(tag: String, e: Throwable) = logError(tag, e)
    }
}
