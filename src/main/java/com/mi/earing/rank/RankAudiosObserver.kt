/*
 * Applies each RankAudiosListResp from the view model to its RankAudiosListFragment. It ends the
 * load indicators, picks the error, content or empty state, and updates the adapter and paging
 * fields. A null reply shows the error view. A failed reply shows it only while the list is still
 * empty. Any exception is logged and shows the error view.
 */
package com.mi.earing.rank

import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.rank.data.RankAudiosListResp

internal class RankAudiosObserver(val fragment: RankAudiosListFragment) :
    Observer<RankAudiosListResp> {

    override fun onChanged(it: RankAudiosListResp?) {
        try {
            if (it == null) {
                fragment.refreshLayout.finishRefresh()
                fragment.refreshLayout.finishLoadMore()
                fragment.statusLayout.showError()
                return
            }
            if (!it.success()) {
                fragment.refreshLayout.finishRefresh()
                fragment.refreshLayout.finishLoadMore()
                val items = fragment.adapter.items
                if (items.isNullOrEmpty()) {
                    fragment.statusLayout.showError()
                }
                return
            }

            fragment.statusLayout.showContent()
            fragment.refreshLayout.finishRefresh()
            fragment.refreshLayout.finishLoadMore()

            val respData = it.data!!

            // A repeat of the page already applied is dropped. For example, with lastPage 2, a
            // reply for page 2 adds nothing.
            if (respData.page == fragment.lastPage) {
                return
            }
            if (respData.page == 1) {
                fragment.adapter.clear()
                fragment.adapter.addAll(respData.contents)
            } else {
                // A later page that arrives while nothing has been shown clears the list and
                // leaves lastPage and nextPage unchanged.
                if (fragment.lastPage == 0) {
                    fragment.adapter.clear()
                    return
                }
                fragment.adapter.addAll(respData.contents)
            }

            fragment.lastPage = respData.page
            if (respData.has_next) {
                fragment.nextPage = respData.page + 1
            } else {
                // With no next page, load-more is switched off and nextPage keeps its last value.
                fragment.refreshLayout.setEnableLoadMore(false)
            }

            val items = fragment.adapter.items
            if (items.isNullOrEmpty()) {
                fragment.statusLayout.showEmpty()
            }
        } catch (e: Exception) {
            Logger.error("RankAudiosListFragment", e)
            fragment.statusLayout.showError()
        }
    }


}
