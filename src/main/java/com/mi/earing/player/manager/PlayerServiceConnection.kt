/*
 * Publishes the bound PlayerService's binder to PlaybackReceiver.playerListener and clears it
 * again on disconnect. The optional callback runs after the binder is set.
 */
package com.mi.earing.player.manager

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class PlayerServiceConnection internal constructor(private val callback: (() -> Unit)?) :
    ServiceConnection {

    override fun onServiceDisconnected(name: ComponentName?) {
        PlaybackReceiver.playerListener = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Throws if service is null or is not a PlayBinder.
        PlaybackReceiver.playerListener = service as PlayerService.PlayBinder
        callback?.invoke()
    }
}
