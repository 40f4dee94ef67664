package com.mi.earing.mine.fragment

import com.mi.earing.R
import com.mi.earing.mine.bean.MineFollowResp
import rx.functions.Action1

internal class FanListResponseAction(private val fanFragment: FanFragment) : Action1<MineFollowResp> {
    override fun call(t: MineFollowResp) {
        if (t.success()) {
            // The list is cleared and refilled with this response's data only, so earlier pages
            // are not kept.
            if (!t.data.isNullOrEmpty()) {
                fanFragment.refresh.finishRefresh()
                fanFragment.refresh.finishLoadMore()
                fanFragment.isLoadingMore = t.has_next
                fanFragment.newList = t.data!!
                fanFragment.list.clear()
                fanFragment.list.addAll(fanFragment.newList)
                fanFragment.initValue()
            } else {
                fanFragment.mAdapter.clear()
                fanFragment.refresh.finishRefresh()
                fanFragment.refresh.finishLoadMore()
                fanFragment.status.setEmptyRetryVisiable(false)
                fanFragment.status.setEmptyText(R.string.fans_null)
                fanFragment.status.showEmpty()
            }
        } else {
            fanFragment.refresh.finishRefresh()
            fanFragment.refresh.finishLoadMore()
            fanFragment.status.showError()
        }
    }
}
