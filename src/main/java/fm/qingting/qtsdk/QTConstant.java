/*
 * Holds the SDK's shared constants: integer error codes carried by QTException, string keys,
 * network type labels and the Definition enum.
 */
package fm.qingting.qtsdk;

public class QTConstant {

    public static final int ERROR_REQUEST = 20000;
    public static final int ERROR_AUTH = 20001;
    public static final int ERROR_TOKEN = 20002;
    /**
     * ERROR_PARAM is 10003, outside the 2xxxx band of the request errors around it, so a check
     * such as code >= 20000 would not match it.
     */
    public static final int ERROR_PARAM = 10003;
    public static final int ERROR_SERVER = 20003;

    /**
     * Payment codes run from 30000 to 30003; PayResultListener raises only ERROR_PAY_FAILED, for
     * statuses "1" and "4".
     */
    public static final int ERROR_PAY = 30000;
    public static final int ERROR_PAY_FAILED = 30001;
    public static final int ERROR_PAY_CANCELLED = 30002;
    public static final int ERROR_PAY_PROCESSING = 30003;

    public static final String USER_CREDENTIALS = "qt_user_credentials";
    public static final String APP_IDENTITY = "app_identity";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String REFRESH_TOKEN = "refresh_token";

    /**
     * The order is fixed, so index 0 selects "WiFi" and index 3 selects "4G".
     */
    public static final String[] NETWORK_TYPES = new String[]{"WiFi", "2G", "3G", "4G"};

    public enum Definition {
        DEFINITION_DEFAULT,
        DEFINITION_LOW,
        DEFINITION_HEIGHT
    }
}
