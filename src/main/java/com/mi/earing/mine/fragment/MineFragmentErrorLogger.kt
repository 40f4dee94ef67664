/*
 * Sends any Rx error it receives to Logger.logError under the MineFragmentNew tag.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object MineFragmentErrorLogger : Action1<Throwable> {
    override fun call(e: Throwable) {
        Logger.logError("MineFragmentNew", e)
    }
}
