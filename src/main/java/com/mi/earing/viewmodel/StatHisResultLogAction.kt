/*
 * Logs each statHis result at info level after the "statHis " prefix, so a null result prints as
 * "statHis null".
 */
package com.mi.earing.viewmodel

import com.mi.earing.data.models.jsondata.StatResult
import timber.log.Timber
import rx.functions.Action1

internal class StatHisResultLogAction<T> : Action1<StatResult> {
    override fun call(result: StatResult?) {
        Timber.i("statHis " + result)
    }

    companion object {
        val instance = StatHisResultLogAction<Any>()
    }
}
