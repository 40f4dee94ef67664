/*
 * Logs errors from the user-info upload in MineInfoSyncTask under the MineFragmentNew tag.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object MineInfoErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable?) {
        Logger.logError("MineFragmentNew", t!!)
    }
}
