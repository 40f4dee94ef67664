package com.mi.earing.mine.fragment

import android.view.View
import android.widget.TextView
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.collection.repository.CollectRepository
import com.mi.earing.data.models.BottomEmpty
import com.mi.earing.mine.bean.MineLikeDetail
import com.mi.earing.network.ContentServer
import com.mi.earing.player.PlayerTestSupport
import com.mi.earing.player.manager.DataContainer
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J51: one's liked audios, paged from the server; a row plays the likes list from that audio. */
@RunWith(RobolectricTestRunner::class)
class MineLikeFragmentTest {

    /** The stand-in server lives for the whole run: take the likes back. */
    @After
    fun unlike() {
        listOf("101", "102", "103", "104").forEach { ContentServer.await(CollectRepository.instance.requestUnCollectStatus(it)) }
    }

    @Test
    fun listsTheLikedAudioAndPlaysItFromItsRow() {
        PlayerTestSupport.giveMediaInfo()
        PageHost.signIn("10001")
        ContentServer.await(CollectRepository.instance.requestCollectStatus("101"))

        val likes = PageHost.open(MineLikeFragmentFactory.newInstance("", "10001"))
        PageHost.idle { likes.list.isNotEmpty() }
        assertEquals(listOf(101), likes.list.map { it.id })
        // the only page: the list ends with the bottom footer
        assertTrue(likes.mAdapter.items.last() is BottomEmpty)
        val row = PageHost.row(likes.view!!.findViewById(R.id.refresh_rv_like), 0)
        assertEquals("Tea house tales", row.findViewById<TextView>(R.id.tv_name).text.toString())

        row.findViewById<View>(R.id.rl_all).performClick()
        PageHost.idle { DataContainer.getCurrentPlayInfo()?.id == "101" }
        assertEquals("101", DataContainer.getCurrentPlayInfo()!!.id)
    }

    /** The factory's default, no tid: the signed-in user's likes. */
    @Test
    fun withoutATidListsTheSignedInUsersLikes() {
        PageHost.signIn("10001")
        ContentServer.await(CollectRepository.instance.requestCollectStatus("101"))

        val likes = PageHost.open(MineLikeFragmentFactory.newInstance())
        PageHost.idle { likes.list.isNotEmpty() }
        assertEquals(listOf(101), likes.list.map { it.id })
    }

    @Test
    fun noLikesShowTheEmptyText() {
        PageHost.signIn("10002")
        val likes = PageHost.open(MineLikeFragmentFactory.newInstance("", "10002"))
        PageHost.idle { likes.tvNull.visibility == View.VISIBLE }
        assertEquals(0, likes.mAdapter.itemCount)
    }

    /** Four likes fill more than the server's page of three; the fourth is taken back elsewhere before the pull. */
    @Test
    fun anEmptyNextPageKeepsTheRowsAndHidesTheEmptyText() {
        PageHost.signIn("10001")
        listOf("101", "102", "103", "104").forEach { ContentServer.await(CollectRepository.instance.requestCollectStatus(it)) }
        val likes = PageHost.open(MineLikeFragmentFactory.newInstance("", "10001"))
        PageHost.idle { likes.list.isNotEmpty() }
        ContentServer.await(CollectRepository.instance.requestUnCollectStatus("104"))

        PageHost.pullUp(likes.refresh)
        PageHost.idle { likes.refresh.state == RefreshState.None }

        assertEquals(listOf(101, 102, 103), likes.mAdapter.items.map { (it as MineLikeDetail).id })
        assertEquals(View.GONE, likes.tvNull.visibility)
    }
}
