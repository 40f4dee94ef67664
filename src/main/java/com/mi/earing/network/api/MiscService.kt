/*
 * Defines three Retrofit calls that return RxJava Observables: home tabs, a FeedBackRequest POST
 * and update info. Each call is sent only when its Observable is subscribed.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.CommonUpdateResult
import com.mi.earing.home.container.data.TabResp
import com.mi.earing.suggest.request.FeedBackRequest
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface MiscService {
    // tab栏接口
    @GET("/v1/home/tops")
    fun getTabs() : Observable<TabResp>

    @POST("/v1/feedback")
    fun feedback(@Body request: FeedBackRequest): Observable<JSONObject>

    /**
     * vc and pkg are sent as query parameters, with the Int written in decimal.
     */
    @GET("/v1/update")
    fun appUpdateInfo(
        @Query("vc") vc: Int,
        @Query("pkg") pkg: String
    ): Observable<CommonUpdateResult>

}
