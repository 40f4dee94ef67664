/*
 * Captures a snapshot of device, app and user details when it is constructed, and serializes that
 * snapshot to JSON through Gson in toString. The constructor reads SDK-wide state (context, app
 * key and token store) and the device utilities. The inner DeviceInfo, AppInfo and UserInfo
 * classes each fill themselves in their own constructors. The SerializedName keys, such as "#V",
 * "#D" or "a", fix the shape of the emitted JSON, so renaming them changes the output.
 */
package fm.qingting.qtsdk.entity;

import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.DeviceFingerprint;
import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTSdk;
import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.util.DeviceIdUtil;
import fm.qingting.qtsdk.util.DeviceUtil;
import fm.qingting.qtsdk.util.NetworkUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class BasicInfoLog {

    @SerializedName("#V")
    private final String logVersion;

    @SerializedName("#T")
    private long timeStamp;

    @SerializedName("#D")
    private final String deviceId;

    private final DeviceInfo dev;

    private final AppInfo app;

    private UserInfo user;

    @SerializedName("androidid")
    private String androidid;

    public BasicInfoLog() {
        this.logVersion = "0.2";
        // The timestamp is taken once here, so it records when the object was built, not when
        // toString runs.
        this.timeStamp = System.currentTimeMillis();
        this.deviceId = DeviceIdUtil.getDeviceId();
        this.dev = new DeviceInfo();
        this.app = new AppInfo();
        this.user = new UserInfo();
        // dev.network is assigned only for a non-empty type. Otherwise it stays null, and Gson's
        // default settings leave it out of the JSON.
        String network = NetworkUtil.getNetworkType(QTConstant.NETWORK_TYPES);
        if (!TextUtils.isEmpty(network)) {
            dev.network = network;
        }
        // When no SDK context is set, the Android ID is written as an empty string instead of
        // being queried.
        androidid = QTSdk.getContext() != null ? DeviceUtil.getAndroidId(QTSdk.getContext()) : "";
    }

    @Override
    public String toString() {
        // Each call creates a new Gson. The fields dev, app and user have no SerializedName, so
        // they appear under those field names.
        return new Gson().toJson(this);
    }

    private class DeviceInfo {

        @SerializedName("network")
        String network;

        @SerializedName("a")
        String model;

        @SerializedName("b")
        String os;

        @SerializedName("c")
        String osVersion;

        @SerializedName("d")
        String hashedId;

        @SerializedName("f")
        String deviceMac;

        DeviceInfo() {
            // The model string joins Build.MANUFACTURER and Build.MODEL with a single space.
            this.model = Build.MANUFACTURER + " " + Build.MODEL;
            this.os = "Android";
            this.osVersion = Build.VERSION.RELEASE;
            this.hashedId = DeviceFingerprint.hash(DeviceFingerprint.read(QTSdk.getContext()));
            this.deviceMac = DeviceUtil.getMacAddress(QTSdk.getContext());
        }
    }

    private class AppInfo {

        @SerializedName("a")
        String appVersion;

        @SerializedName("b")
        String packageName;

        @SerializedName("c")
        boolean channelMissing;

        @SerializedName("d")
        String channel;

        AppInfo() {
            // The app version and package name are fixed literals, not values read from the
            // running package.
            this.appVersion = "special-1.9.0";
            this.packageName = "fm.qingting.qtsdk";
            // TextUtils.isEmpty treats null and "" alike, so channelMissing is true whenever no
            // coop user ID is stored.
            this.channelMissing = TextUtils.isEmpty(TokenStore.getCoopUserId());
            this.channel = QTSdk.appKey;
        }
    }

    private class UserInfo {

        /**
         * The tags list starts empty and the constructor adds nothing, so it is written as [].
         */
        @SerializedName("d")
        ArrayList<String> tags = new ArrayList<>();

        @SerializedName("a")
        String name;

        @SerializedName("b")
        String gender;

        @SerializedName("c")
        String ageGroup;

        UserInfo() {
            UserProfile2 userProfile2 = TokenStore.user;
            if (userProfile2 != null) {
                this.name = userProfile2.getUserId();
                this.gender = userProfile2.getGender();
                String birthday = userProfile2.getBirthday();
                // 从生日中推算用户的年龄段
                if (birthday != null) {
                    // The pattern accepts only a full yyyy-MM-dd string with a year from 1900 to
                    // 2099, and group 1 captures the year. Any other format leaves ageGroup null.
                    Pattern pattern = Pattern.compile("^((?:19|20)\\d\\d)-\\d\\d-\\d\\d$");
                    Matcher matcher = pattern.matcher(birthday);
                    if (matcher.find()) {
                        int i = Integer.parseInt(matcher.group(1));
                        // Years before 1950 map to "50". Other years map to the decade of their
                        // last two digits: 1987 gives 87 - 7 = 80, so "80", and 2003 gives 3 - 3 =
                        // 0, so "0".
                        this.ageGroup = i < 1950 ? "50" : String.valueOf(i % 100 - i % 10);
                    }
                }
            }
            // Anything other than "f" or "m", including the null left when no user is stored, is
            // normalized to "n".
            if (!"f".equals(this.gender) && !"m".equals(this.gender)) {
                this.gender = "n";
            }
        }
    }
}
