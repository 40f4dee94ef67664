package com.mi.earing.network.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters every request to the app's server carries: device, app and OS facts, and the
 * signed-in user's id and token.
 */
class CommonParams {
  private static volatile String userId = "";
  private static volatile String token = "";

  /**
   * Sets the signed-in user; empty values mean nobody is signed in.
   */
  static void setParam(String uid, String serviceToken) {
    userId = uid == null ? "" : uid;
    token = serviceToken == null ? "" : serviceToken;
  }

  /**
   * @param needSignature adds the app's signature, for requests that ask for it
   */
  static Map<String, String> getParams(Context context, boolean needSignature) {
    Map<String, String> params = new LinkedHashMap<>();
    params.put("device_id", DeviceInfo.getHashedDeviceId(context));
    params.put("app_id", AppInfo.getAppId(context));
    params.put("channel", AppInfo.getChannel(context));
    params.put("session_id", AppInfo.getSessionId(context));
    params.put("os", getOsInfo(context));
    params.put("os_v", getSystemVersion());
    params.put("model", DeviceInfo.getModel());
    params.put("resolution", DeviceInfo.getResolution(context));
    params.put("locale", DeviceInfo.getLocale(context));
    params.put("uid", userId);
    params.put("token", token);
    if (needSignature) {
      params.put("signature", getSignature(context));
    }
    return params;
  }

  static String getParamsString(Context context, boolean needSignature) {
    return new JSONObject(getParams(context, needSignature)).toString();
  }

  static String getOsInfo(Context context) {
    return "android";
  }

  static String getSystemVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * The MD5 of the certificate the app is signed with, or an empty string when it has none.
   */
  static String getSignature(Context context) {
    try {
      PackageInfo info = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] signatures = info.signatures;
      if (signatures == null || signatures.length == 0) {
        return "";
      }
      return DesUtils.md5(DesUtils.toHex(signatures[0].toByteArray()));
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
