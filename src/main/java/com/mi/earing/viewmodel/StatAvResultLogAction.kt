package com.mi.earing.viewmodel

import com.mi.earing.data.models.jsondata.StatResult
import g.a.d_2
import rx.functions.Action1

/**
 * Stateless, so one shared instance serves every subscription; a null result logs as "null".
 */
internal class StatAvResultLogAction<T> : Action1<StatResult> {
    override fun call(result: StatResult?) {
        d_2.c("statAv " + result)
    }

    companion object {
        val instance = StatAvResultLogAction<Any>()
    }
}
