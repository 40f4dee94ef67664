package com.mi.earing

import android.content.Context
import com.mi.earing.prefs.PreferenceStore

/**
 * The server settings: which entry of ServerConfig's list is in use, and the custom server URL.
 */
class AppStorage(private val context: Context) {

    fun getServerIndex(): Int = PreferenceStore.getHost()

    fun getCustomServerUrl(): String = PreferenceStore.getCustomUrlHost()
}
