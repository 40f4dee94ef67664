// Stand-in for Baidu Mobile Stat's StatService (com.baidu.mobstat, not served): analytics is not
// rebuilt here; each call the app makes is written to the platform log under the tag "StatService".
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatService {
    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
        Log.i(TAG, "autoTrace " + autoTrace);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.i(TAG, "event " + eventId + " " + label + " " + acc + " " + attributes);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.i(TAG, "start " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
        Log.i(TAG, "end " + eventId + " " + label + " " + attributes);
    }

    /** The id under which this device's events show in the test console: the platform's Android id. */
    public static String getTestDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }
}
