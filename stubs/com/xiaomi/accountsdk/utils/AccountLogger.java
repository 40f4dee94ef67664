// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): its logger, written to the platform log.
package com.xiaomi.accountsdk.utils;

import android.util.Log;

public final class AccountLogger {
    private AccountLogger() {
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
