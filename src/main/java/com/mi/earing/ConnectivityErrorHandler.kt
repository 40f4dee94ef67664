package com.mi.earing

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.Connectivity
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.NetworkChangeEvent
import rx.functions.Action1

/**
 * Posts each network change the screen subscribed to (NetworkManager.subscribeNetworkChanges), so
 * MainActivity can stop playback on mobile data and ask first.
 */
object ConnectivityErrorHandler : Action1<Connectivity> {
    override fun call(connectivity: Connectivity) {
        EventPoster.post(NetworkChangeEvent(connectivity.state == NetworkInfo.State.CONNECTED,
                connectivity.type == ConnectivityManager.TYPE_WIFI))
    }
}
