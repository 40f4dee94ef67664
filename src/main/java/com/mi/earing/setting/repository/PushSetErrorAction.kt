/*
 * Logs any failure of the push request and reports it on the repository's LiveData as false.
 */
package com.mi.earing.setting.repository

import com.mi.earing.base.log.Logger
import rx.functions.Action1

class PushSetErrorAction(val repository: PushSwitchRepository) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.logError(repository.tag, throwable)
        repository.statusLiveData.setValue(false)
    }

}
