// Stand-in for the QingTing SDK's CarrierInfo (missing from the tree): the mobile operator, read
// from the platform's TelephonyManager.
package fm.qingting.qtsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CarrierInfo {

    private CarrierInfo() {
    }

    /** The MCC+MNC of the SIM's operator, "" when there is none. */
    public static String getCarrierCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        return code == null ? "" : code;
    }

    public static String getCarrierName(String code) {
        if (code == null || code.length() < 5 || !code.startsWith("460")) {
            return "unknown";
        }
        switch (code.substring(3)) {
            case "00": case "02": case "07": case "08":
                return "China Mobile";
            case "01": case "06": case "09":
                return "China Unicom";
            case "03": case "05": case "11":
                return "China Telecom";
            default:
                return "unknown";
        }
    }
}
