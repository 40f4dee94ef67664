// Stand-in for the QingTing SDK's DeviceUtil (missing from the tree): the Android id; the MAC
// address is hidden from apps, so it is "".
package fm.qingting.qtsdk.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        return "";
    }
}
