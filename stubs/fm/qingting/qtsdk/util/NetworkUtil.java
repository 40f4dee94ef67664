// Stand-in for the QingTing SDK's NetworkUtil (missing from the tree): names the active network
// with one of the given labels (WiFi, 2G, 3G, 4G), "" when offline or unknown.
package fm.qingting.qtsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import fm.qingting.qtsdk.QTSdk;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static String getNetworkType(String[] labels) {
        Context context = QTSdk.getContext();
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return labels[0];
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return labels[1];
            case TelephonyManager.NETWORK_TYPE_LTE:
                return labels[3];
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            default:
                return labels[2];
        }
    }
}
