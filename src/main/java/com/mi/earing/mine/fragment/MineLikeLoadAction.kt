package com.mi.earing.mine.fragment

import android.view.View
import com.mi.earing.data.models.BottomEmpty
import com.mi.earing.mine.bean.MineLikeDetail
import com.mi.earing.mine.bean.MineLikeResp
import rx.functions.Action1

/**
 * Handles one page of liked items. A response without success only ends the refresh and load-more indicators.
 */
internal class MineLikeLoadAction<T : MineLikeResp?>(private val fragment: MineLikeFragment, private val page: Int) : Action1<MineLikeResp> {

    override fun call(t: MineLikeResp) {
        if (t.success()) {
            // Null or empty data on page 1 clears the adapter and shows the empty-state text; an
            // empty later page keeps the rows already shown.
            if (!t.data.isNullOrEmpty()) {
                fragment.refresh.finishRefresh()
                fragment.refresh.finishLoadMore()
                // has_next decides whether more pages may load.
                fragment.isLoadingMore = t.has_next
                fragment.newList = t.data as ArrayList<MineLikeDetail>
                for (i in fragment.newList.indices) {
                    // Each item is tagged with the page it came from.
                    fragment.newList[i].page = page
                }
                fragment.list.addAll(fragment.newList)
                fragment.tvNull.visibility = View.GONE
                fragment.refreshList()
                // The bottom footer is added only when no further page exists.
                if (!fragment.isLoadingMore) {
                    // Last page reached: append the bottom footer item
                    fragment.mAdapter.add(BottomEmpty())
                    fragment.refresh.setEnableLoadMore(fragment.isLoadingMore)
                } else {
                    fragment.refresh.setEnableLoadMore(fragment.isLoadingMore)
                }
            } else {
                fragment.refresh.finishRefresh()
                fragment.refresh.finishLoadMore()
                if (page == 1) {
                    fragment.mAdapter.clear()
                    fragment.tvNull.visibility = View.VISIBLE
                }
            }
        } else {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
        }
    }
}
