/*
 * Callback for a UserStatusResp that only invokes the response's success method; one shared
 * instance exists since the constructor is private.
 */
package com.mi.earing.player

import com.mi.earing.data.models.jsondata.UserStatusResp
import rx.functions.Action1

internal class StatusSuccessAction<T> private constructor() : Action1<UserStatusResp>{

    override fun call(resp: UserStatusResp) {
        resp.success()
    }

    companion object {

        @JvmField
        val instance = StatusSuccessAction<Any>()
    }
}
