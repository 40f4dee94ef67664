/*
 * Ends the interceptor chain. It resets and prepares the controller's player from the item's URL,
 * refreshes the notification and media session, then records statistics. The companion
 * currentItemId remembers the last tracked id, so processing the same item again still re-prepares
 * playback but skips the stat events.
 */
package com.mi.earing.player.manager.interceptor

import android.content.Context
import android.net.Uri
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.mi.earing.base.log.Logger
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DefaultController
import com.mi.earing.player.manager.NotifyManager
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

//实时播放
class RealPlayerInterceptor(
    val context: Context,
    val controller: DefaultController,
    val notifyManager: NotifyManager
) : AudioPlayInterceptor,KodeinInjected {
    override val injector: KodeinInjector=KodeinInjector()

    init {
        injector.inject(context.appKodein())
    }
    companion object {
        private const val TAG = "RealPlayerInterceptor"
        /**
         * Lives in the companion, so it is shared by all instances; it starts empty.
         */
        var currentItemId = ""
    }

    override fun processAudioInfo(item: PlayInfo) {
        Logger.d(TAG,"processAudioInfo() : item =${item}")
        // Order matters: initialise if needed, reset, then prepare with the parsed URI.
        controller.initIfNeed()
        controller.reset()
        val uri = Uri.parse(item.url)
        controller.prepareMediaPlayer(uri)
        PlayerManager.obtain().serviceUpdateNotification(true,true,item)
        MediaSessionManager.updateMediaInfo(context, item)
        // Checked after playback and UI updates, so a repeated id still reaches the player and
        // only statistics are skipped.
        if (item.id == currentItemId) {
            return
        } else {
            currentItemId = item.id
        }
        StatManager.trackEvent(StatEvent.PLAY_VOLUME, item.cat_id.toString())
            // Items with isAfterList also log a playlist-later event with the same cat_id.
            if (item.isAfterList) {
                StatManager.trackEvent(StatEvent.PLAYLIST_PLAYBACK_LATER, item.cat_id.toString())
        }

    }
}
