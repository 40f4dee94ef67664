package com.mi.earing.mine.fragment

import com.mi.earing.mine.bean.MineFollowResp
import rx.functions.Action1

internal class MineFocusListResponseAction(private val focusFragment: MineFocusFragment, private val page: Int) : Action1<MineFollowResp> {
    override fun call(t: MineFollowResp) {
        if (t.success()) {
            // As in FanListResponseAction, page 1 starts the list again and a later page is added
            // to it, in place of its own rows when it is loaded again after a follow.
            if (!t.data.isNullOrEmpty()) {
                focusFragment.refresh.finishRefresh()
                focusFragment.refresh.finishLoadMore()
                focusFragment.isLoadingMore = t.has_next
                focusFragment.newList = t.data!!
                if (page == 1) focusFragment.list.clear() else focusFragment.list.removeAll { old -> t.data!!.any { it.uid == old.uid } }
                focusFragment.list.addAll(focusFragment.newList)
                focusFragment.initValue()
            } else {
                // An empty later page keeps the rows already shown.
                if (page == 1) focusFragment.mAdapter.clear()
                focusFragment.refresh.finishRefresh()
                focusFragment.refresh.finishLoadMore()
            }
        } else {
            focusFragment.refresh.finishRefresh()
            focusFragment.refresh.finishLoadMore()
        }
    }
}
