package com.mi.earing.rank

import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.rank.data.RankAudiosBean
import com.mi.earing.rank.repository.RankRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J43: the rank page's tabs from the server, the hot audios by listen count page by page, a tap playing the rank. */
@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {

    @Before
    fun setUp() = PlayerTesting.setUp()

    private fun ids(list: RankAudiosListFragment) = list.adapter.items.map { (it as RankAudiosBean).id }

    @Test
    fun hotAudiosPageOnAndATapPlaysTheRankFromThatAudio() {
        // The rank lists outlive a test: the page would show the last test's list at once, load the
        // second page before its own first page came, and that first page would then replace both.
        RankRepository.getInstance().audiosHotLiveData.value = null
        val page = PageHost.open(RankFragmentFactory.newInstance())
        PageHost.idle { page.tabs.isNotEmpty() }
        assertEquals(listOf("Hot", "New", "Popular uploaders", "New uploaders"), page.tabs.map { it.name })
        val hot = page.adapter.getItem(0) as RankAudiosListFragment
        PageHost.idle { hot.adapter.items.isNotEmpty() }
        assertEquals(listOf("103", "101", "107"), ids(hot))

        RankRefreshListener(hot).onLoadMore(hot.refreshLayout)
        PageHost.idle { hot.adapter.items.size > 3 }
        assertEquals(listOf("103", "101", "107", "104", "102", "106"), ids(hot))

        PageHost.row(hot.view!!.findViewById(R.id.recycler_view), 1).performClick()
        PageHost.idle { PlayerTesting.player.isPlayingNow }
        assertEquals("101", PlayerTesting.current())
    }

    @Test
    fun anRtypeOpensItsTabOnceTheTabsArrive() {
        val page = PageHost.open(RankFragmentFactory.newInstance("new_uploaders"))
        PageHost.idle { page.tabs.isNotEmpty() }
        assertEquals(3, page.viewPager.currentItem)
        assertEquals("", page.rtype)
    }
}
