/*
 * Holds the session token and device id in memory. The token is also written to preferences, so
 * getToken reloads it whenever the in-memory value is blank. The device id is generated lazily
 * from the user id and feeds both the uid header and the log id.
 */
package com.mi.earing.leting

import com.mi.earing.base.utils.IdUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.UserUtils
import com.mi.earing.network.device.DesUtils

object LeTingSession {

    const val TOKEN_KEY: String = "LT_KEY_TOKEN"

    private var token: String? = null
    private var deviceId: String? = null

    fun setToken(token: String?) {
        // A null token is stored as an empty string, which getToken and hasNoToken treat as no
        // token.
        PreferenceHelper.putString(TOKEN_KEY, token ?: "")
        this.token = token
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun getToken(): String? {
        if (token.isNullOrBlank()) {
            token = PreferenceHelper.getString(TOKEN_KEY, "")
        }
        return token
    }

    fun getCachedDeviceId(): String? {
        return deviceId
    }

    fun hasNoToken() : Boolean {
        return getToken().isNullOrBlank()
    }

    fun getDeviceId() :String {
        // An id is generated only while the value is null, so after setDeviceId(null) the next
        // call generates a new one, and a blank id that was set is kept.
        if (deviceId == null) deviceId = IdUtils.generateId(UserUtils.getUserId(), "mifm")
        return deviceId.orEmpty()
    }

    /**
     * 生成LogId，LogId设计为md5(${appKey_DeviceId_timeLine})
     */
    fun generateLogId() : String {
        // nanoTime makes successive log ids differ for the same device.
        var timeLine = System.nanoTime()
        var logId = "LETING_APP_KEY_${getDeviceId()}_${timeLine}"
        return DesUtils.md5(logId)
    }

}
