/*
 * Retrofit endpoint that sends the push setting as guid and push_switch query parameters on a
 * POST.
 */
package com.mi.earing.setting.api

import com.mi.earing.setting.data.PushSetStatusResp
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface PushApi {

    @POST("/v1/users/push")
    fun setPushSwitch(@Query("guid") guid: String, @Query("push_switch") pushSwitch: String): Observable<PushSetStatusResp>
}
