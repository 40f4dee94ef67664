package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class FanErrorAction(private val fanFragment: FanFragment) : Action1<Throwable> {
    /**
     * Ends the refresh and load-more indicators and takes back the page a failed load-more
     * counted, then logs under the "FanFragment" tag after the status view call.
     */
    override fun call(t: Throwable) {
        fanFragment.refresh.finishRefresh()
        fanFragment.refresh.finishLoadMore()
        if (fanFragment.page > 1) fanFragment.page--
        fanFragment.status.showError()
        Logger.logError("FanFragment", t)
    }
}
