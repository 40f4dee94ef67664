/*
 * Pauses the shared PlayerManager when a wired headset is unplugged. The companion registers one
 * receiver for ACTION_HEADSET_PLUG and keeps it, so that unregister can pass the same object back.
 */
package com.mi.earing.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mi.earing.player.manager.PlayerManager

class HeadsetPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        if (Intent.ACTION_HEADSET_PLUG == intent.action) {
            // A broadcast without a state extra is ignored rather than read as the default 0,
            // which would pause playback.
            if (intent.hasExtra("state")) {
                // state 0 means the headset was unplugged
                if (0 == intent.getIntExtra("state", 0)) {
                    PlayerManager.obtain().pause()
                }
            }
        }

    }

    companion object {
        private var instance: HeadsetPlugReceiver? = null

        /**
         * Must run before unregister; unregister does nothing while no receiver has been created.
         */
        fun register(context: Context) {
            instance = HeadsetPlugReceiver()
            val headsetIntentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            context.registerReceiver(instance, headsetIntentFilter)
        }

        fun unregister(context: Context) {
            if (instance != null) {
                context.unregisterReceiver(instance)
            }
        }
    }
}
