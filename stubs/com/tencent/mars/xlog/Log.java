// Stand-in for Mars xlog's Log (com.tencent.mars:mars-xlog, not served): the same static calls,
// written to the platform log instead of xlog's native file appender.
package com.tencent.mars.xlog;

public final class Log {

    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        android.util.Log.e(tag, args.length == 0 ? format : String.format(format, args), tr);
    }

    /** The platform log writes at once: nothing is buffered. */
    public static void appenderFlush(boolean isSync) {
    }

    /** The platform log has no appender to close. */
    public static void appenderClose() {
    }
}
