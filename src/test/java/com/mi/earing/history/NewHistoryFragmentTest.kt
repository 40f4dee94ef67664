package com.mi.earing.history

import android.widget.TextView
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.PlayInfo
import com.mi.earing.history.data.HistoryDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Observable
import rx.schedulers.Schedulers

/** J41: the history page lists what was heard, newest first, with how far; a row's delete removes it. */
@RunWith(RobolectricTestRunner::class)
class NewHistoryFragmentTest {

    /** The history database is one per process: start and leave it empty. */
    @Before
    @After
    fun emptyHistory() {
        val dao = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao()
        Observable.fromCallable { dao.getRecent(1000).forEach { dao.delete(it) } }
                .subscribeOn(Schedulers.io()).toBlocking().single()
        // The repository outlives a test, and its LiveData may wait on a post that the looper of
        // the test before dropped (postValue then never posts again): start with a new one.
        HistoryRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun heard(id: String, name: String, positionMs: Int) {
        val info = PlayInfo().apply { this.id = id; this.name = name; seconds = 120; uploader_name = "Morning Stories" }
        HistoryRepository.getInstance().saveData(info, positionMs).subscribeOn(Schedulers.io()).toBlocking().subscribe()
    }

    @Test
    fun listsTheHeardAudiosAndDeletesOne() {
        heard("h1", "Tea house tales", 45_000)
        Thread.sleep(5)
        heard("h2", "Old bridge", 120_000)

        val page = PageHost.open(NewHistoryFragment())
        // players of earlier tests may still add their audio: look at these two rows only
        fun rows() = page.getListAdapter().items.map { it.id }.filter { it.startsWith("h") }
        PageHost.idle { rows().size == 2 }
        assertEquals(listOf("h2", "h1"), rows())
        val list = page.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recycler)
        val newest = PageHost.row(list, page.getListAdapter().items.indexOfFirst { it.id == "h2" })
        assertEquals("Old bridge", newest.findViewById<TextView>(R.id.tv_audio).text.toString())
        assertEquals("Played to the end", newest.findViewById<TextView>(R.id.tv_progress).text.toString())
        // 45 s of 120 s is 37.5%, shown rounded down
        val older = PageHost.row(list, page.getListAdapter().items.indexOfFirst { it.id == "h1" })
        assertEquals("Played 37%", older.findViewById<TextView>(R.id.tv_progress).text.toString())

        newest.findViewById<android.view.View>(R.id.iv_unlike).performClick()
        PageHost.idle { rows() == listOf("h1") }
        assertEquals(listOf("h1"), rows())
    }
}
