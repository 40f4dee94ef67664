package com.mi.earing.cp

import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.StubServerApp
import com.mi.earing.home.HomeTesting
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.recommend.data.HomePlayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24 (QingTing), J78: the app's start sets the SDK up; a QingTing item of the home feed plays its program's stream. */
@RunWith(RobolectricTestRunner::class)
class QingTingFeedTest {

    @Test
    fun aQingTingItemPlaysItsStreamAndAPaidOneTheTip() {
        PlayerTesting.setUp()
        val home = HomeTesting()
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
