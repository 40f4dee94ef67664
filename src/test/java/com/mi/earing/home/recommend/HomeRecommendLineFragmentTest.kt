package com.mi.earing.home.recommend

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.home.common.data.HomeTagArrayList
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.HomeTesting
import com.mi.earing.home.container.data.Tab
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.recommend.data.HomePlayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: a home tab's feed: its tag chips over the first page of its audios, and the next page on a swipe up. */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendLineFragmentTest {

    private fun ids(page: HomeRecommendLineFragment) = page.mAdapter.items.filterIsInstance<HomePlayBean>().map { it.id }

    @Test
    fun tabFeedShowsItsTagsAndPagesOnSwipeUp() {
        val tab = Tab().apply {
            id = 1
            name = "Stories"
            tags = listOf("11" to "Bedtime", "12" to "Fables").map { (tagId, tagName) -> SubTag().apply { tag_id = tagId; tag_name = tagName } }
        }
        val page = PageHost.open(createHomeRecommendLineFragment("1", "Stories", tab))
        PageHost.idle { ids(page).isNotEmpty() }

        assertEquals(listOf("Bedtime", "Fables"), (page.mAdapter.items[0] as HomeTagArrayList).map { it.tag_name })
        assertEquals(listOf("101", "102", "103"), ids(page))

        swipeUp(page.requireView().findViewById(R.id.refresh_layout))
        PageHost.idle { ids(page).size > 3 }
        assertEquals(listOf("101", "102", "103", "107"), ids(page))
    }

    /** J10, J14: a card on the home feed's page after a swipe up plays its item, not the load-fail tip. */
    @Test
    fun cardOnTheSecondPagePlays() {
        PlayerTesting.setUp()
        val feed = HomeTesting().feed
        swipeUp(feed.requireView().findViewById(R.id.refresh_layout))
        MainLooper.waitFor { "106" in ids(feed) }
        PageHost.row(feed.mRecyclerView, feed.mAdapter.items.indexOfFirst { it is HomePlayBean && it.id == "106" }).performClick()
        MainLooper.waitFor { PlayerTesting.current() == "106" && PlayerTesting.player.isPlayingNow }
        assertFalse(PlayerManager.obtain().getController().isAudioTip()) // not the load-fail tip
    }

    /** A finger moving up over a list that shows all its rows: the refresh layout's load more. */
    private fun swipeUp(layout: View) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1080, 20000)
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1500f, MotionEvent.ACTION_MOVE to 1000f, MotionEvent.ACTION_UP to 1000f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 500f, y, 0))
        }
    }
}
