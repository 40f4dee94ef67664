package com.mi.earing.setting.api

import com.mi.earing.setting.data.PushSetStatusResp
import retrofit2.b.o
import retrofit2.b.t
import rx.Observable

interface PushApi {

    @o("/v1/users/push")
    fun setPushSwitch(@t("guid") guid: String, @t("push_switch") pushSwitch: String): Observable<PushSetStatusResp>
}
