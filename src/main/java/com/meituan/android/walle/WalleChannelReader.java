package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

/**
 * Static helpers that find the installed APK through the context and pass it to ChannelReader.
 * Every lookup returns null instead of throwing when the APK path cannot be read.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * 获取渠道信息(快捷方法)
     *
     * @param context Android App Context
     * @return 渠道信息字符串
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // The default passed on is null, so a missing channel gives null here.
        return getChannel(context, null);
    }

    /**
     * 获取渠道信息(快捷方法)
     *
     * @param context        Android App Context
     * @param defaultChannel 当从apk中无法获取到渠道信息时, 则返回defaultChannel
     * @return 渠道信息字符串
     */
    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo == null) {
            return defaultChannel;
        } else {
            return channelInfo.getChannel();
        }
    }

    /**
     * 读取渠道信息
     *
     * @param context Android App Context
     * @return key-value渠道信息键值对
     */
    @Nullable
    public static Map<String, String> getChannelInfoMap(@NonNull Context context) {
        String sourceDir = getApkPath(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.getMap(new File(sourceDir));
    }

    // 通过上下文环境获取到 apk 的源路径
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any failure while reading ApplicationInfo is turned into null, so callers only need to
        // check for an empty path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 获取渠道信息
     *
     * @param context Android App Context
     * @param key     渠道信息key
     * @return 渠道信息字符串
     */
    @Nullable
    public static String get(@NonNull Context context, @NonNull String key) {
        Map<String, String> channelMap;
        channelMap = getChannelInfoMap(context);
        if (channelMap == null) {
            return null;
        }
        // Null comes back both when no map could be read and when the key is absent from it.
        return channelMap.get(key);
    }

    /**
     * 获取渠道信息
     *
     * @param context Android App Context
     * @return 渠道信息
     */
    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String sourceDir = getApkPath(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.get(new File(sourceDir));
    }
}
