package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class FanErrorAction(private val fanFragment: FanFragment) : Action1<Throwable> {
    /**
     * Logs under the "FanFragment" tag after the status view call.
     */
    override fun call(t: Throwable) {
        fanFragment.status.showError()
        Logger.logError("FanFragment", t)
    }
}
