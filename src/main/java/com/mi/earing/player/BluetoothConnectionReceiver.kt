/*
 * Pauses playback when a Bluetooth connection drops and resumes it when one comes back. The media
 * session's active flag serves as the marker that the pause came from a disconnect.
 */
package com.mi.earing.player

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mi.earing.player.manager.PlayerManager

class BluetoothConnectionReceiver internal constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing extra counts as a disconnect, and states other than connected and disconnected
        // change nothing.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED)) {
            BluetoothAdapter.STATE_CONNECTED -> if (MediaSessionManager.isSessionActive()) {
                MediaSessionManager.setSessionActive(false)
                PlayerManager.obtain().start()
            }
            // The flag is set only if something was playing, so a later reconnect never starts
            // playback the user had stopped.
            BluetoothAdapter.STATE_DISCONNECTED -> if (PlayerManager.obtain().isPlaying()) {
                MediaSessionManager.setSessionActive(true)
                PlayerManager.obtain().pause()
            }
        }
    }
}
