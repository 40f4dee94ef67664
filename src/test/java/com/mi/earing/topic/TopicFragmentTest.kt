/*
 * Robolectric tests of the topic page built from its route URI. Topic 1 shows its description and
 * audios, and a tap on the second row starts playback at audio 102. Topic 99 ends in the error
 * status with no rows, and sharing then only toasts. Before each test the shared repository is
 * reset, its LiveData is seeded and the player is prepared; after each test the LiveData is
 * cleared.
 */
package com.mi.earing.topic

import android.net.Uri
import android.view.View
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.router.Router
import com.mi.earing.topic.bean.TopicAudio
import com.mi.earing.topic.bean.TopicHomeResp
import com.mi.earing.topic.repository.TopicRepository
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J44: the topic page opened by its route, its audios, a tap playing the topic from that audio. */
@RunWith(RobolectricTestRunner::class)
class TopicFragmentTest {

    @Before
    fun freshRepository() {
        // The repository and its LiveData outlive a test: start at page 1 with nothing to replay.
        TopicRepository.getInstance().reset()
        TopicRepository.getInstance().getDiscussHomeResp().value = TopicHomeResp().apply { code = 1 }
        PlayerTesting.setUp()
    }

    @After
    fun noAnswerLeft() {
        // Clearing the value keeps this test's response from being delivered to the next test's
        // page before that page's own request returns.
        TopicRepository.getInstance().getDiscussHomeResp().value = null
    }

    /**
     * The fragment comes from the router's handling of the URI, so these tests also cover the
     * route's parsing of topicId.
     */
    private fun open(topicId: String): TopicFragment =
            PageHost.open(Router.instance.createFragment(Uri.parse("erting://main/view/topic?topicId=$topicId")) as TopicFragment)

    private fun ids(page: TopicFragment) = page.mAdapter.items.map { (it as TopicAudio).id }

    @Test
    fun theRouteOpensTheTopicAndATapPlaysItsListFromThatAudio() {
        val page = open("1")
        PageHost.idle { page.mAdapter.items.isNotEmpty() }
        assertEquals("Tell us about a river you know", page.mDiscribeText.text.toString())
        // Only the first three ids are compared, so the check holds whether or not more audios
        // follow.
        assertEquals(listOf(101, 102, 106), ids(page).take(3))

        // Row index 1 is the second item, whose id is 102 by the assertion above, so the player's
        // current id must become "102".
        PageHost.row(page.view!!.findViewById(R.id.recycler_view), 1).performClick()
        PageHost.idle { PlayerTesting.player.isPlayingNow }
        assertEquals("102", PlayerTesting.current())
    }

    @Test
    fun anUnknownTopicShowsTheErrorAndSharingNeedsTheTopic() {
        val page = open("99")
        PageHost.idle { page.mStatusLayout.viewStatus == MultipleStatusLayout.STATUS_ERROR }
        assertEquals(0, page.mAdapter.items.size)

        // With no topic loaded, the share click only shows the no-message toast, which the next
        // line checks.
        page.view!!.findViewById<View>(R.id.shareView).performClick()
        assertEquals(page.getString(R.string.net_no_message), ShadowToast.getTextOfLatestToast())
    }
}
