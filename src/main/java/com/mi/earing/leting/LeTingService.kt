/*
 * Declares LeTing's HTTP endpoints for Retrofit, each returning an RxJava 1 Observable:
 * authentication, a play URL for an sid, the catalog list, recommended news, one catalog's
 * channel, and feedback.
 */
package com.mi.earing.leting

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

/** LeTing's API, relative to LeTingRepository's base. */
interface LeTingService {
    @POST("auth")
    fun auth(): Observable<LTAuthResp>

    @GET("url")
    fun getUrlBySid(@Query("sid") sid: String): Observable<LTUrlResp>

    @GET("catalogs")
    fun getCatalogs(): Observable<LTCatalogsResp>

    @GET("news/rec")
    fun newsRec(): Observable<LTNewResp>

    @GET("channel")
    fun getChannel(@Query("catalog_id") catalogId: String): Observable<LTNewResp>

    @POST
    fun feedBack(@Url url: String, @Body request: LTFeedBackReq): Observable<LTUrlResp>
}
