/*
 * Turns each uploader-ranking response into updates on the fragment's refresh layout, status
 * layout and list adapter. A null or failed response stops both refresh indicators and may show
 * the error state. A successful page either rebuilds the list (page 1) or is appended to it. The
 * fragment's lastPage and nextPage fields are then advanced so the next request asks for the
 * following page. Any exception is logged and ends in the error state.
 */
package com.mi.earing.rank

import android.arch.lifecycle.Observer
import com.google.common.collect.Lists
import com.mi.earing.base.log.Logger
import com.mi.earing.rank.data.RankHeaderItem
import com.mi.earing.rank.data.RankUploaderListResp
import com.mi.earing.rank.data.RankUploaders

internal class UploaderListObserver(private val fragment: RankUploaderListFragment)
    :Observer<RankUploaderListResp> {

    override fun onChanged(resp: RankUploaderListResp?) {
        try {
            if (resp == null) {
                fragment.refreshLayout.finishRefresh()
                fragment.refreshLayout.finishLoadMore()
                fragment.statusLayout.showError()
                return
            }

            // A failed response keeps rows already on screen and shows the error view only when
            // the adapter is empty, so a failed load-more leaves earlier pages visible.
            if (!resp.success()) {
                val data = fragment.adapter.items
                if (data == null || data.size == 0) {
                    fragment.statusLayout.showError()
                }
                fragment.refreshLayout.finishRefresh()
                fragment.refreshLayout.finishLoadMore()
                return
            }

            fragment.statusLayout.showContent()

            fragment.refreshLayout.finishRefresh()
            fragment.refreshLayout.finishLoadMore()

            // A successful response with null data throws here, and the catch below shows the
            // error state.
            val data = resp.data!!

            // page repeat
            if (data.page == fragment.lastPage) {
                // Returning here leaves lastPage, nextPage and load-more untouched; the refresh
                // indicators were already stopped above.
                return
            }

            // Page 1 puts up to three contents into the RankUploaders item, whose missing places
            // stay empty; an empty page adds nothing. For example, 10 entries give one
            // RankUploaders item, a header, then 7 list items.
            if (data.page == 1) {
                // Clearing first makes a page 1 response replace the whole list, as a
                // pull-to-refresh needs.
                fragment.adapter.clear()
                if (data.contents.isNotEmpty()) {
                    val uploaders = RankUploaders()
                    uploaders.firstUploader = data.contents[0]
                    data.contents.getOrNull(1)?.let { uploaders.secondUploader = it }
                    data.contents.getOrNull(2)?.let { uploaders.thirdUploader = it }

                    fragment.adapter.add(uploaders)
                    fragment.adapter.add(RankHeaderItem())
                    // With three or fewer contents, drop(3) is empty, so only the top item and the
                    // header are shown.
                    val items = Lists.newArrayList(data.contents.drop(3))
                    fragment.adapter.addAll(items)
                }

            } else {
                // A later page that arrives while lastPage is 0 empties the list and stops without
                // recording the page.
                if (fragment.lastPage == 0) {
                    fragment.adapter.clear()
                    return
                }

                val items = Lists.newArrayList(data.contents)
                fragment.adapter.addAll(items)
            }

            // Recorded only after the rows were applied; the repeat check above compares against
            // it.
            fragment.lastPage = data.page

            // For example, page 3 with has_next sets nextPage to 4; without has_next, load-more is
            // switched off and is not switched back on here.
            if (data.has_next) {
                fragment.nextPage = data.page+ 1
            } else {
                fragment.refreshLayout.setEnableLoadMore(false)
            }

            val items = fragment.adapter.items
            // Reached after a page 1 with no contents, since the adapter was cleared and nothing
            // was added.
            if (items == null || items.isEmpty()) {
                fragment.statusLayout.showEmpty()
            }
        } catch (e: Exception) {
            Logger.logError(RankUploaderListFragment.TAG, e)
            fragment.statusLayout.showError()
        }
    }
}
