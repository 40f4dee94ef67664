package fm.qingting.common.exception;

import android.util.Log;

/**
 * Reports a caught error that the caller recovers from: it is written to the error log.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        report(null, throwable);
    }

    public static void report(String message, Throwable throwable) {
        Log.e(TAG, message == null ? String.valueOf(throwable) : message, throwable);
    }
}
