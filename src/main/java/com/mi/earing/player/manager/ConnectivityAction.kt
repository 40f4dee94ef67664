package com.mi.earing.player.manager

import android.net.ConnectivityManager
import android.net.NetworkInfo
import b.c.c.a.a.b_2
import rx.functions.Action1

/**
 * Turns network state changes into controller callbacks.
 */
internal class ConnectivityAction(private val manager: PlayerManager) : Action1<b_2> {
    override fun call(connectivity: b_2) {
        // Connected types other than Wi-Fi or mobile, and states other than connected or
        // disconnected, are ignored.
        if (connectivity.e() == NetworkInfo.State.CONNECTED) {
            if (connectivity.h() == ConnectivityManager.TYPE_WIFI) {
                manager.getController().onWifiConnected()
            } else if (connectivity.h() == ConnectivityManager.TYPE_MOBILE) {
                manager.getController().onMobileNetConnected()
            }
        } else if (connectivity.e() == NetworkInfo.State.DISCONNECTED) {
            manager.getController().onNetworkDisConnected()
        }
    }
}
