package com.mi.earing.network.device;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

import java.util.UUID;

/**
 * The installed app's identity: its id, the channel its APK was signed with, and the session id
 * of this run.
 */
class AppInfo {
  static final String DEFAULT_CHANNEL = com.mi.earing.BuildConfig.CHANNEL;

  private static final String SESSION_ID = UUID.randomUUID().toString();

  static String getAppId(Context context) {
    return context.getPackageName();
  }

  /**
   * The channel written into the APK's signing block, or the default when the APK carries none.
   */
  static String getChannel(Context context) {
    return WalleChannelReader.getChannel(context, DEFAULT_CHANNEL);
  }

  static String getSessionId(Context context) {
    return SESSION_ID;
  }
}
