/*
 * Typed getters and setters over PreferenceHelper.prefs, with one private key constant per stored
 * value, shared by its getter and setter. Each call reads or writes a single key, so related
 * values such as the login flag, token and account uid are saved by separate calls. Reads pass a
 * default for a missing key: -1 for the last version and the update-cancel time, 0 or false for
 * the other numbers and the login flag, and empty strings for the token and the custom host.
 */
package com.mi.earing.prefs

import com.mi.earing.base.utils.PreferenceHelper

object PreferenceStore {
    /**
     * These key strings are what gets stored, so changing one leaves values already saved under
     * the old string unread.
     */
    private const val HOST_KEY = "host"
    private const val CUSTOM_URL_HOST_KEY = "custom_url_host"
    private const val ACCOUNT_LOGIN_KEY = "account_login"
    private const val TOKEN_KEY = "token"
    private const val ACCOUNT_UID_KEY = "account_uid"
    private const val LOGIN_DAYS_KEY = "login_days"
    private const val LOGIN_INFO_LAST_REQUEST_KEY = "login_info_last_request"
    private const val LAST_UPDATE_CANCEL_TIME_KEY = "last_update_cancel_time"
    private const val LAST_VERSION_KEY = "last_version"

    fun setHost(value: Int) {
        PreferenceHelper.prefs.put(HOST_KEY, value)
    }

    fun getHost(): Int {
        return PreferenceHelper.prefs.get(HOST_KEY, 0)
    }

    fun setAccountUid(value: String) {
        PreferenceHelper.prefs.put(ACCOUNT_UID_KEY, value)
    }

    fun getLastVersion(): Int {
        return PreferenceHelper.prefs.get(LAST_VERSION_KEY, -1)
    }

    fun isAccountLogin(): Boolean {
        return PreferenceHelper.prefs.get(ACCOUNT_LOGIN_KEY, false)
    }

    fun getLoginDays(): Int {
        return PreferenceHelper.prefs.get(LOGIN_DAYS_KEY, 0)
    }

    fun getLoginInfoLastRequest(): Long {
        return PreferenceHelper.prefs.get(LOGIN_INFO_LAST_REQUEST_KEY, 0L)
    }


    fun getToken(): String {
        return PreferenceHelper.prefs.get(TOKEN_KEY, "")
    }

    fun getAccountUid(): String {
        // The default is the non-empty "UID", so callers cannot detect a missing uid by checking
        // for an empty string.
        return PreferenceHelper.prefs.get(ACCOUNT_UID_KEY, "UID")
    }

    fun getCustomUrlHost(): String {
        return PreferenceHelper.prefs.get(CUSTOM_URL_HOST_KEY, "")
    }

    fun setToken(value: String) {
        PreferenceHelper.prefs.put(TOKEN_KEY, value)
    }

    fun setLoginDays(value: Int) {
        PreferenceHelper.prefs.put(LOGIN_DAYS_KEY, value)

    }

    fun setCustomUrlHost(value: String) {
        PreferenceHelper.prefs.put(CUSTOM_URL_HOST_KEY, value)

    }

    fun setLoginInfoLastRequest(value: Long) {
        PreferenceHelper.prefs.put(LOGIN_INFO_LAST_REQUEST_KEY, value)
    }

    fun getLastUpdateCancelTime(): Long {
        return PreferenceHelper.prefs.get(LAST_UPDATE_CANCEL_TIME_KEY, -1L)
    }

    fun setAccountLogin(value: Boolean) {
        PreferenceHelper.prefs.put(ACCOUNT_LOGIN_KEY, value)
    }

    fun setLastVersion(value:Int) {
        PreferenceHelper.prefs.put(LAST_VERSION_KEY, value)
    }

    fun setLastUpdateCancelTime(time:Long) {
        PreferenceHelper.prefs.put(LAST_UPDATE_CANCEL_TIME_KEY, time)
    }
}
