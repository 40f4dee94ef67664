package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object MineFragmentErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable?) {
        // A null throwable makes !! throw here instead of being logged.
        Logger.logError("MineFragmentNew", t!!)
    }
}
