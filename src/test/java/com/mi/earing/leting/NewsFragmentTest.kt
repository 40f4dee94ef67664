/*
 * Opens the news page for a tab once the repository has loaded the news catalogs. It checks that
 * the tab strip lists the recommend tab followed by the catalog names, and that the recommend list
 * shows the recommended news in the server's order.
 */
package com.mi.earing.leting

import android.support.design.widget.TabLayout
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.recommend.data.HomePlayBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J46: the news page: "recommend" and LeTing's catalogs as tabs, the recommended news first. */
@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    @Test
    fun newsPageShowsTheCatalogsAndTheRecommendedNews() {
        val repository = HomeRepository.getInstance()
        repository.requestTabData()
        // The tab request also fills the news live data, and the wait is on that live data's size
        // rather than on the tab data.
        MainLooper.waitFor { repository.getNewsLiveData().value?.size == 3 }

        val page = PageHost.open(newNewsFragment(Tab().apply { id = 0; name = "News" }))
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(page.getString(R.string.recommend), "Headlines", "Sports"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // NewsChannelFragment is itself a NewsRecommendFragment, so it is excluded to pick the
        // recommend tab's own list.
        fun news() = page.childFragmentManager.fragments.filterIsInstance<NewsRecommendFragment>()
                .firstOrNull { it !is NewsChannelFragment }?.mAdapter?.items?.filterIsInstance<HomePlayBean>()?.map { it.name } ?: emptyList()
        MainLooper.waitFor { news().isNotEmpty() }
        assertEquals(listOf("Morning headlines", "Weather today", "Sports round-up"), news())
    }
}
