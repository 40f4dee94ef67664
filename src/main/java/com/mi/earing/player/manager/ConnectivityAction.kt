/*
 * Receives connectivity changes from the reactive network library and tells the player controller
 * whether Wi-Fi or mobile data connected or the network dropped. States other than CONNECTED and
 * DISCONNECTED, and connected types other than Wi-Fi or mobile, produce no call.
 */
package com.mi.earing.player.manager

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.Connectivity
import rx.functions.Action1

internal class ConnectivityAction(private val manager: PlayerManager) : Action1<Connectivity> {
    override fun call(connectivity: Connectivity) {
        if (connectivity.state == NetworkInfo.State.CONNECTED) {
            if (connectivity.type == ConnectivityManager.TYPE_WIFI) {
                manager.getController().onWifiConnected()
            } else if (connectivity.type == ConnectivityManager.TYPE_MOBILE) {
                manager.getController().onMobileNetConnected()
            }
        } else if (connectivity.state == NetworkInfo.State.DISCONNECTED) {
            manager.getController().onNetworkDisConnected()
        }
    }
}
