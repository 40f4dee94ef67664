/*
 * Logs the message of a failed database access under the "error" tag, as MineDetailDbErrorLogger
 * does.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object MineHomeDbErrorLogger : Action1<Throwable> {

    override fun call(t: Throwable) {
        Logger.e2("error", "访问数据库出错: ${t.message}")
    }
}
