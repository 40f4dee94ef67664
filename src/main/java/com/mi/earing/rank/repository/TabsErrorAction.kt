/*
 * Logs a failed tab request and posts an empty list to the tab LiveData, so observers see no tabs
 * instead of waiting.
 */
package com.mi.earing.rank.repository

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class TabsErrorAction(private val repository: RankRepository):Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.logError(RankRepository.TAG, throwable)
        repository.tabLiveData.setValue(ArrayList())
    }
}
