/*
 * Applies a work-list response to MineSoundFragment. Successful data is tagged with its page,
 * appended and shown, with load-more following has_next. An empty or failed response clears the
 * adapter. Indicators are finished at the end of every call.
 */
package com.mi.earing.mine.fragment

import android.view.View
import com.mi.earing.data.models.BottomEmpty
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.mine.bean.MineWorkResp
import rx.functions.Action1

internal class WorkListAction(
    private val fragment: MineSoundFragment,
    private val page: Int,
    private val type: String
) : Action1<MineWorkResp> {
    override fun call(workResp: MineWorkResp) {
        if (workResp.success()) {
            // A successful response without data also shows the empty-state text.
            if (workResp.data.isNullOrEmpty()) {
                fragment.mAdapter.clear()
                fragment.tvNull.visibility = View.VISIBLE
            } else {
                fragment.isLoadingMore = workResp.has_next
                fragment.newList = workResp.data!! as ArrayList<MineWorkDetail>
                for (workDetail in fragment.newList) {
                    // Each item records the page it arrived on.
                    workDetail.page = page
                }
                fragment.list.addAll(fragment.newList)
                fragment.tvNull.visibility = View.GONE
                fragment.showLoadedList()

                // On the last page a BottomEmpty footer is appended after the rows are shown. In
                // both branches load-more is enabled exactly when has_next is true.
                if (!fragment.isLoadingMore) {
                    fragment.mAdapter.add(BottomEmpty())
                    fragment.refresh.setEnableLoadMore(fragment.isLoadingMore)
                } else  {
                    fragment.refresh.setEnableLoadMore(fragment.isLoadingMore)
                }
            }
        } else {
            fragment.mAdapter.clear()
        }
        // Only an empty type also fetches the upload list and scrolls back to the top.
        if (type == "") {
            fragment.fetchUploadList()
            fragment.recyclerView.scrollToPosition(0)
        }
        fragment.refresh.finishRefresh()
        fragment.refresh.finishLoadMore()
    }
}
