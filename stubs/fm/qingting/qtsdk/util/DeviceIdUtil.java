// Stand-in for the QingTing SDK's DeviceIdUtil (missing from the tree): the same device id as
// utils.DeviceInfo, "" before QTSdk.init.
package fm.qingting.qtsdk.util;

import fm.qingting.qtsdk.QTSdk;
import fm.qingting.qtsdk.utils.DeviceInfo;

public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    public static String getDeviceId() {
        return QTSdk.getContext() == null ? "" : DeviceInfo.getDeviceId();
    }
}
