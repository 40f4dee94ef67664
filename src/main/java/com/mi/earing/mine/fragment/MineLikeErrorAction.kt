package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class MineLikeErrorAction(private val fragment: MineLikeFragment) : Action1<Throwable> {

    /**
     * The refresh and load-more indicators end; the error is logged under the MineLikeFragment
     * tag, and the list is left unchanged.
     */
    override fun call(t: Throwable) {
        fragment.refresh.finishRefresh()
        fragment.refresh.finishLoadMore()
        fragment.status.showError()
        Logger.logError("MineLikeFragment", t)
    }
}
