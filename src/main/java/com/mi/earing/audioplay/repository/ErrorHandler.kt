/*
 * On a failed recommend request, logs the error, calls the repository's refresh, then posts an
 * empty HomePlayResp so observers still get a value.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.base.log.Logger
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Action1

class ErrorHandler(private val repository: RecommendRepository) : Action1<Throwable> {
    override fun call(e: Throwable) {
        Logger.logError("AudioPlayRecommendRepository", e)
        repository.refresh()
        repository.recommendLiveData.setValue(HomePlayResp())
    }
}
