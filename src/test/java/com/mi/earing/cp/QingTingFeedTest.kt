package com.mi.earing.cp

import android.content.Intent
import android.provider.Settings
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.SpManager
import com.mi.earing.StubServerApp
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.home.HomeTesting
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J24 (QingTing), J78: the app's start sets the SDK up; a QingTing item of the home feed plays its program's stream. */
@RunWith(RobolectricTestRunner::class)
class QingTingFeedTest {

    @Test
    fun aQingTingItemPlaysItsStreamAndAPaidOneTheTip() {
        PlayerTesting.setUp()
        val app = RuntimeEnvironment.getApplication()
        // a device has an Android id (the start's daily report sends it); Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a2b9c0d1e3f4a6b")
        PreferenceHelper.putBoolean("key_view_pager_guide", true)
        SpManager(app).putBoolean("like_tag_skip", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)).setup().get()
        MainLooper.waitFor { splash.isFinishing }
        val home = HomeTesting(shadowOf(splash).nextStartedActivity)
        // The QingTing items come last in the feed: scrolled to, pages load.
        while (position(home, "203") < 0) {
            val size = home.feed.mAdapter.items.size
            home.feed.requestMoreData()
            MainLooper.waitFor { home.feed.mAdapter.items.size > size }
        }
        assertEquals("qt", (home.feed.mAdapter.items[position(home, "203")] as HomePlayBean).cp_name)

        tap(home, "201")
        MainLooper.waitFor { PlayerTesting.current() == "201" && PlayerTesting.player.isPlayingNow }
        assertEquals(StubServerApp.server.baseUrl() + "/audio/50002.mp3", DataContainer.getCurrentPlayInfo()!!.url)

        tap(home, "203") // from a paid album: not bought
        MainLooper.waitFor { PlayerTesting.current() == "203" && PlayerManager.obtain().getController().isAudioTip() }
        assertEquals("", DataContainer.getCurrentPlayInfo()!!.url)
        assertTrue(PlayerManager.obtain().getController().isAudioTip())
    }

    private fun position(home: HomeTesting, id: String) = home.feed.mAdapter.items.indexOfFirst { (it as? HomePlayBean)?.id == id }

    private fun tap(home: HomeTesting, id: String) {
        home.feed.mRecyclerView.scrollToPosition(position(home, id))
        PageHost.row(home.feed.mRecyclerView, position(home, id)).performClick()
    }
}
