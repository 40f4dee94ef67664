package com.mi.earing.mine.fragment

import com.mi.earing.mine.bean.MineFollowResp
import rx.functions.Action1

internal class MineFocusListResponseAction(private val focusFragment: MineFocusFragment) : Action1<MineFollowResp> {
    override fun call(t: MineFollowResp) {
        if (t.success()) {
            // As in FanListResponseAction, the list is cleared and refilled with this response's
            // data only.
            if (!t.data.isNullOrEmpty()) {
                focusFragment.refresh.finishRefresh()
                focusFragment.refresh.finishLoadMore()
                focusFragment.isLoadingMore = t.has_next
                focusFragment.newList = t.data!!
                focusFragment.list.clear()
                focusFragment.list.addAll(focusFragment.newList)
                focusFragment.initValue()
            } else {
                focusFragment.mAdapter.clear()
                focusFragment.refresh.finishRefresh()
                focusFragment.refresh.finishLoadMore()
            }
        } else {
            focusFragment.refresh.finishRefresh()
            focusFragment.refresh.finishLoadMore()
        }
    }
}
