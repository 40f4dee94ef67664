/*
 * Opens the search page with a fixed hot-search result whose hot key is "river". It checks two
 * ways into a search: tapping a hot word, and pressing Enter with the box empty. Each test waits
 * until the audio results list fills, then reads the titles from its rows. The first test also
 * loads the saved search history to see that the word is kept first.
 */
package com.mi.earing.search

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.data.repositories.SearchHistoryRepository
import com.mi.earing.ui.widget.SearchItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J42: the search page with the home page's hot words: a hot word searches, is kept in the history and lists its results. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    /**
     * The hot key becomes the box's hint and the hot_search words fill the hot-word view, as the
     * first test checks.
     */
    private val hot = HotSearchResult().apply {
        code = 1
        data = HotSearchResult.Data().apply { hot_key = "river"; hot_search = listOf("river", "night market", "tea") }
    }

    private fun open() = PageHost.open(SearchFragmentFactory.newInstance(hot, "album"))

    private fun results(page: SearchFragment): RecyclerView = page.audioSearchFragment.requireView().findViewById(R.id.recycler_view)

    /**
     * Binds each row through PageHost.row and reads its title, so the names come from what the
     * rows display.
     */
    private fun names(page: SearchFragment) = (0 until results(page).adapter!!.itemCount).map {
        PageHost.row(results(page), it).findViewById<TextView>(R.id.tv_audio).text.toString()
    }

    @Test
    fun aHotWordSearchesAndIsKeptInTheHistory() {
        val page = open()
        val view = page.requireView()
        val hotWords = view.findViewById<SearchItemView>(R.id.hot_search)
        assertEquals(listOf("river", "night market", "tea"), hotWords.mData)
        assertEquals("river", page.mSearchEdit.hint.toString())

        (0 until hotWords.childCount).map { hotWords.getChildAt(it) }.first { (it as? TextView)?.text == "tea" }.performClick()
        PageHost.idle { results(page).adapter!!.itemCount > 0 }
        assertEquals(listOf("Tea house tales", "Green tea mornings"), names(page))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.search_result_layout).visibility)
        // The newest search comes first in the history view.
        assertEquals("tea", view.findViewById<SearchItemView>(R.id.search_history).mData.first())

        var kept = emptyList<String>()
        // Reads the stored history apart from the view, waiting until the load delivers a
        // non-empty list.
        SearchHistoryRepository().loadDataFromDb().subscribe { kept = it }
        PageHost.idle { kept.isNotEmpty() }
        assertEquals("tea", kept.first())
    }

    @Test
    fun enterOnAnEmptyBoxSearchesTheHotKey() {
        val page = open()
        // Sends both key down and key up; with the box empty, the page searches the hot key and
        // writes it into the box.
        page.mSearchEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        page.mSearchEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        PageHost.idle { results(page).adapter!!.itemCount > 0 }
        assertEquals("river", page.mSearchEdit.text.toString())
        assertTrue(names(page).contains("River songs"))
    }
}
