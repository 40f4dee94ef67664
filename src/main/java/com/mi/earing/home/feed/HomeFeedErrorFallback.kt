package com.mi.earing.home.feed

import com.mi.earing.base.log.Logger
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1
import rx.la

internal object HomeFeedErrorFallback : Func1<Throwable, la<out HomePlayResp>> {
    /**
     * Logs the error and replaces it with a freshly built, empty HomePlayResp.
     */
    override fun call(error: Throwable): la<HomePlayResp> {
        Logger.logError("HomeFeedRepository", error)
        val fallback = HomePlayResp()
        return la.e(fallback)
    }
}
