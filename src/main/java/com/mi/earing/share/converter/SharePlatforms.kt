/*
 * Holds the package names of share target apps and asks PackageManager whether a package is
 * installed. It reports false when the lookup throws NameNotFoundException.
 */
package com.mi.earing.share.converter

import android.content.Context
import android.content.pm.PackageManager

/**
 * 分享平台集合
 */
object SharePlatforms {
    val wechatPackage = "com.tencent.mm"

    val weiboPackage = "com.sina.weibo"

    val qqPackage = "com.tencent.qq"

    /**
     * 判断是否安装了对应应用
     * @param pkgName 应用包名
     * @param context 上下文环境
     */
    fun isPackageInstalled(pkgName: String, context: Context): Boolean {
        // The lookup runs under a lock on the class object, so concurrent checks run one at a
        // time. Only NameNotFoundException becomes false, and other exceptions propagate.
        synchronized(SharePlatforms::class.java) {
            try {
                context.packageManager
                        .getPackageInfo(pkgName, 1)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

}
