package com.mi.earing.mine.fragment

import com.mi.earing.R
import com.mi.earing.mine.bean.MineFollowResp
import rx.functions.Action1

internal class FanListResponseAction(private val fanFragment: FanFragment, private val page: Int) : Action1<MineFollowResp> {
    override fun call(t: MineFollowResp) {
        if (t.success()) {
            // Page 1 starts the list again; a later page is added to it, in place of its own rows
            // when it is loaded again after a follow.
            if (!t.data.isNullOrEmpty()) {
                fanFragment.refresh.finishRefresh()
                fanFragment.refresh.finishLoadMore()
                fanFragment.isLoadingMore = t.has_next
                fanFragment.newList = t.data!!
                if (page == 1) fanFragment.list.clear() else fanFragment.list.removeAll { old -> t.data!!.any { it.uid == old.uid } }
                fanFragment.list.addAll(fanFragment.newList)
                fanFragment.initValue()
            } else if (page > 1) {
                // An empty later page keeps the rows already shown.
                fanFragment.refresh.finishRefresh()
                fanFragment.refresh.finishLoadMore()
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
