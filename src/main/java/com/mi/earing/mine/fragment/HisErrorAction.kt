package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class HisErrorAction(private val hisFragment: HisFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        // Logs under the "HisFragment" tag, then shows the error state.
        Logger.logError("HisFragment", t)
        hisFragment.statusBottom.showError()
    }
}
