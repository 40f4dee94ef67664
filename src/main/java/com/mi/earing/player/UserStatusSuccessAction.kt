/*
 * Behaves like StatusSuccessAction: on each UserStatusResp it calls success, and the private
 * constructor leaves the shared instance as the only object.
 */
package com.mi.earing.player

import com.mi.earing.data.models.jsondata.UserStatusResp
import rx.functions.Action1

internal class UserStatusSuccessAction<T> private constructor() : Action1<UserStatusResp>{

    override fun call(resp: UserStatusResp) {
        resp.success()
    }

    companion object {

        @JvmField
        val instance = UserStatusSuccessAction<Any>()
    }
}
