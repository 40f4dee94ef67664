/*
 * Sends OkHttp log lines to the Android log under the tag "QTSDK Log", and only while
 * QTSdk.debugEnabled is set.
 */
package fm.qingting.qtsdk.api;

import android.util.Log;

import fm.qingting.qtsdk.QTSdk;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        if (QTSdk.debugEnabled) {
            Log.i("QTSDK Log", "QT message = " + message);
        }
    }
}
