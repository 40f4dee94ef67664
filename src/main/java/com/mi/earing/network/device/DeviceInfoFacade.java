package com.mi.earing.network.device;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * Stateless static entry points that pass each call straight to DeviceInfo, AppInfo, CommonParams
 * or DesUtils.
 */
public class DeviceInfoFacade {

  /**
   * 获取公共参数
   *
   * @param context mContext
   * @param flag    标志
   * @return Map
   */
  public static Map<String, String> getCommonParams(Context context, boolean flag) {
    return CommonParams.getParams(context, flag);
  }

  /**
   * 获取公共参数
   *
   * @param context mContext
   * @param flag    标志
   * @return json
   */
  public static String getCommonParamsString(Context context, boolean flag) {
    return CommonParams.getParamsString(context, flag);
  }

  /**
   * 获取公共参数
   *
   * @param context mContext
   * @return Map
   */
  public static Map<String, String> getCommonParams(Context context) {
    // The one-argument overloads always pass false as the flag.
    return CommonParams.getParams(context, false);
  }

  /**
   * 获取公共参数
   *
   * @param context mContext
   * @return json
   */
  public static String getCommonParamsString(Context context) {
    return CommonParams.getParamsString(context, false);
  }

  /**
   * set config
   *
   * @param key   key
   * @param value value
   */
  public static void setCommonParam(String key, String value) {
    CommonParams.setParam(key, value);
  }

  /**
   * 获取MD5处理的设备id
   *
   * @param mContext mContext
   * @return md5
   */
  public static String getMd5DeviceId(Context mContext) {
    // This is the MD5 of the single IMEI, so it differs from the value returned by getDeviceId
    // below.
    return DeviceInfo.getMd5DeviceId(mContext);
  }

  /**
   * 获取渠道
   *
   * @param mContext mContext
   * @return channel
   */
  public static String getChannel(Context mContext) {
    return AppInfo.getChannel(mContext);
  }

  /**
   * 获取加密后的DeviceId
   *
   * @param mContext mContext
   * @return hashedDeviceId
   */
  public static String getDeviceId(Context mContext) {
    // Returns the encrypted form from getHashedDeviceId, not the plain id from
    // DeviceInfo.getDeviceId.
    return DeviceInfo.getHashedDeviceId(mContext);
  }

  /**
   * 获取appid
   *
   * @param mContext mContext
   * @return appid
   */
  public static String getAppId(Context mContext) {
    return AppInfo.getAppId(mContext);
  }

  /**
   * 取IMEI(s) 做des加密后的值
   *
   * @param mContext mContext
   * @return hashedImei
   */
  public static String getHashedImei(Context mContext) {
    // Returns encrypted output, despite the hashed name, so it is not the same as the MD5 values
    // above.
    return DeviceInfo.getHashedImei(mContext);
  }

  /**
   * 获取文件的MD5
   *
   * @param file 文件
   * @return md5
   */
  public static String getFileHash(File file) {
    return DesUtils.md5(file);
  }

  /**
   * 获取签名
   *
   * @param mContext mContext
   * @return md5
   */
  public static String getRequestSignature(Context mContext) {
    return CommonParams.getSignature(mContext);
  }


  /**
   * 获取md5
   *
   * @param value value
   * @return md5
   */
  public static String getMd5(String value) {
    return DesUtils.md5(value);
  }

  /**
   * 获取OS Information.
   *
   * @param mContext mContext
   * @return OS
   */

  public static String getOsInfo(Context mContext) {
    return CommonParams.getOsInfo(mContext);
  }

  /**
   * 获取分辨率
   *
   * @param mContext mContext
   * @return Resolution
   */
  public static String getResolution(Context mContext) {
    return DeviceInfo.getResolution(mContext);
  }

  /**
   * 获取SessionId
   *
   * @param mContext mContext
   * @return SessionId
   */
  public static String getSessionId(Context mContext) {
    return AppInfo.getSessionId(mContext);
  }

  /**
   * 获取imeis
   *
   * @param mContext mContext
   * @return Imeis
   */
  public static String getImeis(Context mContext) {
    // Returns the plain joined IMEIs separated by ";". The result is empty when READ_PHONE_STATE
    // is not granted or no id is found.
    return DeviceInfo.getImeis(mContext);
  }
}
