/*
 * Collects device identifiers and display details, caching each in a static field so that later
 * calls return the first non-empty value. getDeviceId builds a persisted id: it tries the stored
 * preference, then the joined IMEIs, then the Android ID, then a random UUID, and saves the result
 * through PreferenceHelper. The hashed and md5 variants feed getImeis, getDeviceId or
 * TelephonyUtils output through DesUtils. IMEI-based values need READ_PHONE_STATE; without it they
 * come back empty and are tried again on the next call.
 */
package com.mi.earing.network.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mi.earing.base.utils.PreferenceHelper;
import com.mi.earing.base.utils.TelephonyUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class DeviceInfo {
  private static String imeis = "";

  private static String md5Imei = "";

  private static String hashedImei = "";

  private static String androidId = "";

  private static String macAddress = "";

  private static String randomUuid = "";

  private static String locale;

  private static String resolution;

  private static String deviceId;

  private static String hashedDeviceId;

  private static String md5DeviceId;

  public static String getDeviceId(Context context) {
    // An empty field means not yet computed, so an empty result is recomputed on every call.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = PreferenceHelper.get("deviceId", "");
      if (TextUtils.isEmpty(deviceId)) {
        String imeiArray = getImeis(context);
        if (!TextUtils.isEmpty(imeiArray)) {
          deviceId = imeiArray;
        } else if (!TextUtils.isEmpty(getAndroidId(context))) {
          deviceId = getAndroidId(context);
        } else {
          deviceId = getRandomUuid();
        }
      }
      // Runs even when the value came from the preference; saving it keeps the same id across
      // process restarts, including a UUID that would otherwise live only in memory.
      PreferenceHelper.put("deviceId", deviceId);
    }
    return deviceId;
  }

  public static String getImeis(Context context) {
    if (TextUtils.isEmpty(imeis)) {
      if (!(ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
              == PackageManager.PERMISSION_GRANTED)) {
        // Returns without caching, so a call made after the permission is granted still collects
        // the ids.
        return imeis;
      }
      // The set drops duplicates, such as the same IMEI reported by both getDeviceId and slot 1;
      // HashSet order is not fixed, so the order of the joined ids may vary.
      Set<String> imeisSet = new HashSet<>();
      /* deviceId */
      String deviceId = TelephonyUtils.getDeviceId();
      if (!TextUtils.isEmpty(deviceId)) {
        imeisSet.add(deviceId);
      }
      /* slot 1 */
      String slot1 = TelephonyUtils.getImei(0);
      if (!TextUtils.isEmpty(slot1)) {
        imeisSet.add(slot1);
      }
      /* slot 2 */
      String slot2 = TelephonyUtils.getImei(1);
      if (!TextUtils.isEmpty(slot2)) {
        imeisSet.add(slot2);
      }
      /* MEID */
      String meid = TelephonyUtils.getMeid();
      if (!TextUtils.isEmpty(meid)) {
        imeisSet.add(meid);
      }

      /* concat */
      for (String id : imeisSet) {
        // Each id gets a trailing separator, e.g. "A;B;", which the next step trims to "A;B".
        imeis += id + ";";
      }
      if (imeis.length() >= 1) {
        imeis = imeis.substring(0, imeis.length() - 1);
      } else {
        // Reached when no id was found, leaving the result empty.
        imeis = "";
      }
    }
    return imeis;
  }

  public static String getMd5Imei(Context context) {
    if (TextUtils.isEmpty(md5Imei)) {
      String imeis = DeviceInfo.getImeis(context);
      md5Imei = DesUtils.md5(imeis);
    }
    return md5Imei;
  }

  public static String getMd5DeviceId(Context context) {
    if (TextUtils.isEmpty(md5DeviceId)) {
      md5DeviceId = PreferenceHelper.get("md5deviceId", "");
      if (TextUtils.isEmpty(md5DeviceId)) {
        // Hashes only TelephonyUtils.getImei(); without the permission nothing is stored, so a
        // later call tries again.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED)
          md5DeviceId = DesUtils.md5(TelephonyUtils.getImei());
        else {
          return md5DeviceId;
        }
        PreferenceHelper.put("md5deviceId", md5DeviceId);
      }
    }
    return md5DeviceId;
  }

  public static String getHashedImei(Context context) {
    if (TextUtils.isEmpty(hashedImei)) {
      hashedImei = DesUtils.encrypt(getImeis(context));
    }
    return hashedImei;
  }

  public static String getHashedDeviceId(Context context) {
    if (TextUtils.isEmpty(hashedDeviceId)) {
      hashedDeviceId = DesUtils.encrypt(getDeviceId(context));
    }
    return hashedDeviceId;
  }

  public static String getMacAddress(Context context) {
    if (TextUtils.isEmpty(macAddress)) {
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wifi.getConnectionInfo();
      if (info != null) {
        macAddress = info.getMacAddress();
      } else {
        // With no connection info the empty value is returned and looked up again next time.
        return macAddress;
      }
    }
    return macAddress;
  }

  /**
   * Unique Device ID.
   */
  public static String getAndroidId(Context context) {
    if (TextUtils.isEmpty(androidId)) {
      try {
        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
      } catch (Exception e) {
        // The exception is swallowed, leaving androidId empty so getDeviceId falls back to the
        // UUID.
        e.printStackTrace();
      }
    }
    return androidId;
  }

  public static String getLocale(Context context) {
    if (TextUtils.isEmpty(locale)) {
      Locale configLocale = context.getResources().getConfiguration().locale;
      // Gives e.g. "en_US"; a locale without a country yields "en_".
      locale = configLocale.getLanguage() + "_" + configLocale.getCountry();
    }
    return locale;
  }

  public static String getResolution(Context context) {
    if (TextUtils.isEmpty(resolution)) {
      DisplayMetrics sDisplayMetrics = context.getResources().getDisplayMetrics();
      // Read only once, so a rotation after the first call does not change the cached value.
      resolution = sDisplayMetrics.widthPixels + "x" + sDisplayMetrics.heightPixels;
    }
    return resolution;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getNetworkType() {
    // A fixed value; no network state is queried.
    return "mobile";
  }

  public static String getRandomUuid() {
    if (TextUtils.isEmpty(randomUuid)) {
      // Lives only for this process unless getDeviceId persists it.
      randomUuid = UUID.randomUUID().toString();
    }
    return randomUuid;
  }

}
