/*
 * Every check asks the ConnectivityManager again on each call; nothing is cached.
 */
package com.mi.earing.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/** The state of the active network, as the platform reports it now. */
object NetworkUtils {

    @Suppress("DEPRECATION")
    private fun activeNetwork(): NetworkInfo? =
        (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

    /**
     * A missing service or no active network both give false.
     */
    @JvmStatic
    fun isConnected(): Boolean = activeNetwork()?.isConnected == true

    @JvmStatic
    fun isNetworkConnected(): Boolean = isConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()

    /**
     * Wi-Fi counts only when it is the active network and that network is connected.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(): Boolean = activeNetwork()?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
