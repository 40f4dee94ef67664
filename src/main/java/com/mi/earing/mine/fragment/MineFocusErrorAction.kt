package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class MineFocusErrorAction(private val focusFragment: MineFocusFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        focusFragment.status.showError()
        // Logs under the "MineFocusFragment" tag after the status view call.
        Logger.logError("MineFocusFragment", t)
    }
}
