/*
 * Debug-only error logging that prefixes each message with the calling file, line and method.
 */
package fm.qingting.qtsdk;

import android.util.Log;

public class QTLog {

    // frame 3 is the method that called into this class
    public static String getCallerLocation() {
        StackTraceElement location = Thread.currentThread().getStackTrace()[3];
        return location.getFileName() + "(" + location.getLineNumber() + ") " + location.getMethodName();
    }

    public static void logError(String key, String msg) {
        if (QTSdk.debugEnabled) {
            // The caller location is built inside the check, so no stack walk happens while
            // debugging is off.
            Log.e(key, getCallerLocation() + ": " + msg);
        }
    }
}
