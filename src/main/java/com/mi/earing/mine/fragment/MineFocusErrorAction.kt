package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class MineFocusErrorAction(private val focusFragment: MineFocusFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        // As in FanErrorAction: the indicators end and a failed load-more's page is taken back.
        focusFragment.refresh.finishRefresh()
        focusFragment.refresh.finishLoadMore()
        if (focusFragment.page > 1) focusFragment.page--
        focusFragment.status.showError()
        // Logs under the "MineFocusFragment" tag after the status view call.
        Logger.logError("MineFocusFragment", t)
    }
}
