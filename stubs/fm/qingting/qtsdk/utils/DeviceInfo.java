// Stand-in for the QingTing SDK's DeviceInfo (missing from the tree; util.DeviceInfo is the same
// thing): the SDK's device id and the duration format of its play reports.
package fm.qingting.qtsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import fm.qingting.qtsdk.QTSdk;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** A random id made on first use and kept in the SDK's device file (not cleared with the token). */
    public static String getDeviceId() {
        SharedPreferences prefs = QTSdk.getContext().getSharedPreferences("qtsdk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Milliseconds to whole seconds. */
    public static long formatDuration(long millis) {
        return millis / 1000;
    }
}
