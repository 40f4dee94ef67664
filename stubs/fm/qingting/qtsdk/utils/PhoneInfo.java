// Stand-in for the QingTing SDK's PhoneInfo (missing from the tree). Apps may no longer read the
// IMEI, so it is always "".
package fm.qingting.qtsdk.utils;

import android.content.Context;

public final class PhoneInfo {

    private PhoneInfo() {
    }

    public static String getImei(Context context) {
        return "";
    }
}
