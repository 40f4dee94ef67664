package com.mi.earing.util2

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import java.util.ArrayList

object PermissionUtils {

    private const val TAG = "PermissionUtils"

    /**
     * 判断是否有某项权限
     *
     * @param context api
     * @param permission 权限名
     * @return true 有权限 false 没有权限
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        // Only PERMISSION_GRANTED counts. Any other result means denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 申请权限列表中所有权限是否都已授权
     *
     * @param context api
     * @param permissionList 权限列表
     * @return true -> 都已授权 false -> 没有全部授权
     */
    fun hasAllPermissions(context: Context, permissionList: Array<String>): Boolean {
        // Stops at the first denied permission. An empty array yields true.
        permissionList.forEach {
            if (!hasPermission(context, it)) {
                return false
            }
        }
        return true
    }

    /**
     * 获取权限列表中所有未授权的权限
     *
     * @param context api
     * @param permissionList 权限列表
     * @return 没有授权的权限数组 若返回null则为空不需要申请权限
     */
    fun getDeniedPermissions(context: Context, vararg permissionList: String): Array<String>? = ArrayList<String>().apply {
        permissionList.forEach { permission ->
            if (!hasPermission(context, permission)) {
                add(permission)
            }
        }
    }.run { return if (size > 0) toTypedArray() else null }

    /**
     * 权限列表中需要申请的权限是否已经全部授权
     * @param grantResults 权限列表
     * @return true 代表全部授权 false 代表没有全部授权
     */
    fun allGranted(grantResults: IntArray): Boolean {
        // An empty results array counts as all granted.
        grantResults.forEach { result ->
            if(result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
