package com.mi.earing.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/**
 * The phone's identifiers; each is empty when the system does not give it (no permission, no SIM
 * slot, or a system that no longer hands ids to apps).
 */
@SuppressLint("MissingPermission", "HardwareIds")
object TelephonyUtils {

    private val manager: TelephonyManager?
        get() = Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    @JvmStatic
    fun getDeviceId(): String = read { it.deviceId }

    @JvmStatic
    fun getImei(): String = read { if (Build.VERSION.SDK_INT >= 26) it.imei else it.deviceId }

    @JvmStatic
    fun getImei(slotIndex: Int): String = read { if (Build.VERSION.SDK_INT >= 26) it.getImei(slotIndex) else it.getDeviceId(slotIndex) }

    @JvmStatic
    fun getMeid(): String = read { if (Build.VERSION.SDK_INT >= 26) it.meid else "" }

    private fun read(id: (TelephonyManager) -> String?): String = try {
        manager?.let(id) ?: ""
    } catch (e: SecurityException) {
        ""
    } catch (e: UnsupportedOperationException) {
        ""
    }
}
