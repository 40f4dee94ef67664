/*
 * Starts the app through HomeTesting and expects exactly one TopicDialog on screen. Tapping its
 * picture must open the topic page with topicId "1". After going back to the tab host, tapping the
 * feed's first Topic row must open the same topic page.
 */
package com.mi.earing.home

import android.view.View
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.home.common.widget.TopicDialog
import com.mi.earing.home.container.data.Topic
import com.mi.earing.topic.TopicFragment
import com.mi.earing.ui.fragment.TabHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J12: the first tab's topic, as the one-time popup and as the feed's banner row, opens the topic page. */
@RunWith(RobolectricTestRunner::class)
class TopicEntryTest {

    @Test
    fun thePopupAndTheBannerOpenTheTopicPage() {
        val home = HomeTesting()
        // single() fails if no TopicDialog, or more than one, is showing.
        val popup = ShadowDialog.getShownDialogs().filterIsInstance<TopicDialog>().single()
        popup.findViewById<View>(R.id.iv_topic).performClick()
        MainLooper.waitFor { home.top is TopicFragment }
        assertEquals("1", home.top!!.arguments!!.getString("topicId"))
        home.main.onBackPressed()
        MainLooper.waitFor { home.top is TabHostFragment }

        // The index is the adapter position of the first Topic item, and the whole row is clicked.
        PageHost.row(home.feed.mRecyclerView, home.feed.mAdapter.items.indexOfFirst { it is Topic }).performClick()
        MainLooper.waitFor { home.top is TopicFragment }
        assertEquals("1", home.top!!.arguments!!.getString("topicId"))
    }
}
