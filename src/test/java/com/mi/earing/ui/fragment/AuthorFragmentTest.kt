package com.mi.earing.ui.fragment

import com.mi.earing.PageHost
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J47: an author's albums page by page; the last page stops paging. */
@RunWith(RobolectricTestRunner::class)
class AuthorFragmentTest {

    @Test
    fun albumsAddUpPageByPage() {
        val page = PageHost.open(AuthorFragmentFactory.newInstance("u1", "1"))
        PageHost.idle { page.list.isNotEmpty() }
        assertEquals(listOf("a1", "a2"), page.list.map { it.id })

        AuthorRefreshListener2(page).onLoadMore(page.refresh as RefreshLayout)
        PageHost.idle { page.list.size == 3 }
        assertEquals(listOf("a1", "a2", "a3"), page.list.map { it.id })
        assertFalse(page.isLoadMore)

        // no next page: a further load-more asks for nothing
        AuthorRefreshListener2(page).onLoadMore(page.refresh as RefreshLayout)
        PageHost.idle()
        assertEquals(2, page.page)
    }
}
