/*
 * Shared error callback that logs any Throwable under the repository tag.
 */
package com.mi.earing.history.repository

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal object LogErrorAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        Logger.logError(HistoryRepository.TAG, t)
    }
}
