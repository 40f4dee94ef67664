package com.mi.earing.player.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.PlayerTestSupport
import com.mi.earing.player.VideoDailyPlayer
import com.mi.earing.player.manager.content.SingleListLoader
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** What the engine's tests share: Wi-Fi up, media info for the stand-in's audio, a list playing. */
object PlayerTesting {
    val app get() = RuntimeEnvironment.getApplication()
    val player get() = VideoDailyPlayer.getPlayer(app)

    fun setUp() {
        PlayerTestSupport.giveMediaInfo()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        AfterListRepository.instance.mCacheList.clear()
        // The repositories outlive a test, and the clock starts anew in each: no save is a repeat.
        HistoryRepository.getInstance().lastSavedId = ""
        // A home page left open by an earlier test must not auto-play its first card over this test's list.
        PreferenceHelper.putBoolean("key_recommend_auto_play", false)
    }

    fun audio(id: String) = PlayInfo().apply { this.id = id; name = "audio $id" }

    /** Plays the stand-in's audios through the engine as a list tap does, and waits for the sound. */
    fun playList(vararg ids: String, position: Int = 0): PlayerManager {
        val manager = PlayerManager.obtain()
        manager.playIPlayable(SingleListLoader(ids.map { audio(it) }, position)).subscribe()
        PlayerTestSupport.idleUntil { player.isPlayingNow }
        return manager
    }

    fun current() = DataContainer.getCurrentPlayInfo()?.id
}
