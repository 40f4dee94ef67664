/*
 * Opens the tag page for one tag chip of the home tab with id 1. It checks the title, the tag
 * tabs, the selected tab and the audios listed for that tag, then removes one audio with its
 * not-interested button. The chip object comes from the repository's tab data after a fresh tab
 * request, so the page gets the tags the server returned.
 */
package com.mi.earing.home.tag

import android.support.design.widget.TabLayout
import android.view.View
import android.widget.TextView
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.recommend.data.HomePlayBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J45: a tag chip's page: the tags of its home tab as tabs, open on the chip's tag and its audios. */
@RunWith(RobolectricTestRunner::class)
class TagChangeFragmentTest {

    @Test
    fun tagPageListsTheTagsAudiosAndNotInterestedDropsOne() {
        val repository = HomeRepository.getInstance()
        repository.requestTabData()
        // The repository is one per process, so the wait checks for tab 1 itself rather than for
        // any value at all.
        MainLooper.waitFor { repository.getHomeTabData().value?.data?.any { it.id == 1 } == true }
        val chip = repository.getHomeTabData().value!!.data!!.first { it.id == 1 }.tags!!.first { it.tag_id == "12" }

        val page = PageHost.open(TagChangeFragmentFactory.createTagChangeFragment2("12", chip))
        val view = page.requireView()
        assertEquals("Stories", view.findViewById<TextView>(R.id.title).text.toString())
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Bedtime", "Fables"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Tag 12 is the second of the two tags, so position 1 is selected.
        assertEquals(1, tabs.selectedTabPosition)

        // Null until the page has created the contents fragment for tag 12; ids() then falls back
        // to an empty list so the wait can keep polling.
        fun contents() = page.childFragmentManager.fragments.filterIsInstance<TagContentsFragment>().firstOrNull { it.mId == "12" }
        fun ids() = contents()?.mAdapter?.items?.filterIsInstance<HomePlayBean>()?.map { it.id } ?: emptyList()
        MainLooper.waitFor { ids().isNotEmpty() }
        assertEquals(listOf("102", "107"), ids())

        // The unlike view on the first row drops 102 at once; the next assertion runs without
        // waiting.
        PageHost.row(contents()!!.mRecyclerView, 0).findViewById<View>(R.id.iv_unlike).performClick()
        assertEquals(listOf("107"), ids())
    }
}
