package com.mi.earing

import android.content.Context
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.prefs.PreferenceStore

/**
 * The server settings: which entry of ServerConfig's list is in use, and the custom server URL.
 */
class AppStorage(private val context: Context) {

    fun getServerIndex(): Int = PreferenceStore.getHost()

    fun getCustomServerUrl(): String = PreferenceStore.getCustomUrlHost()

    /** Chooses the entry of ServerConfig's list; the app reads it at its next start. */
    fun setServerIndex(index: Int) = PreferenceStore.setHost(index)

    /** The custom server URL (ServerConfig's last entry). */
    var baseUrl: String
        get() = getCustomServerUrl()
        set(value) = PreferenceStore.setCustomUrlHost(value)

    /** Whether the developer page has chosen the content providers' test host. */
    fun isTestHost(): Boolean = PreferenceHelper.getBoolean(TEST_HOST_KEY, false)

    fun setTestHost(test: Boolean) = PreferenceHelper.putBoolean(TEST_HOST_KEY, test)

    companion object {
        private const val TEST_HOST_KEY = "test_cp_host"
    }
}
