// Stand-in for the QingTing SDK's DeviceFingerprint (missing from the tree): a hashed description of
// the device for the launch log.
package fm.qingting.qtsdk;

import android.content.Context;
import android.os.Build;

import app.digest.DigestUtils;

public final class DeviceFingerprint {

    private DeviceFingerprint() {
    }

    public static String read(Context context) {
        String packageName = context == null ? "" : context.getPackageName();
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + packageName;
    }

    public static String hash(String fingerprint) {
        return DigestUtils.digestHex(fingerprint, false);
    }
}
