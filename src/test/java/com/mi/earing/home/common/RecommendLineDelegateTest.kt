/*
 * Starts the app as on a first run and checks the first tab's cards. The first card starts playing
 * by itself, and tapping the second plays it with the feed's cards as the play list in feed order.
 * Unliking the third removes it from both the play list and the feed.
 */
package com.mi.earing.home.common

import android.view.View
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.home.HomeTesting
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.recommend.data.HomePlayBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: the first tab's cards: the first plays on the first run, a tap plays the feed from a card, unlike removes one. */
@RunWith(RobolectricTestRunner::class)
class RecommendLineDelegateTest {

    @Test
    fun firstCardPlaysOnceATapPlaysTheFeedAndUnlikeRemovesACard() {
        PlayerTesting.setUp()
        PreferenceHelper.remove("key_recommend_auto_play") // a first run
        val home = HomeTesting()
        val items = home.feed.mAdapter.items
        // The cards keep adapter order, so cards[0] is the first card shown.
        val cards = items.filterIsInstance<HomePlayBean>()
        MainLooper.waitFor { PlayerTesting.current() == cards[0].id && PlayerTesting.player.isPlayingNow }

        PageHost.row(home.feed.mRecyclerView, items.indexOf(cards[1])).performClick()
        MainLooper.waitFor { PlayerTesting.current() == cards[1].id && PlayerTesting.player.isPlayingNow }
        // take(cards.size) compares only the play list's leading entries, so anything it holds
        // after the feed's cards is ignored.
        assertEquals(cards.map { it.id }, DataContainer.getPlayList().map { it.id }.take(cards.size))

        PageHost.row(home.feed.mRecyclerView, items.indexOf(cards[2])).findViewById<View>(R.id.iv_unlike).performClick()
        MainLooper.waitFor { DataContainer.getPlayList().none { it.id == cards[2].id } }
        // Removing cards[2]'s id keeps the other cards in order, and the adapter's remaining cards
        // must begin with exactly those.
        assertEquals(cards.map { it.id } - cards[2].id, home.feed.mAdapter.items.filterIsInstance<HomePlayBean>().map { it.id }.take(cards.size - 1))
    }
}
