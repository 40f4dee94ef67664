/*
 * Declares four POST calls, each sending a raw String body. Only statAv forces a text/plain
 * Content-Type, and only statHis adds a guid query parameter. statUv emits StatUVResult, and the
 * other three emit StatResult.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.StatResult
import com.mi.earing.data.models.jsondata.StatUVResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface StatService2 {
    @Headers( "Content-Type: text/plain")
    @POST("/v1/stat/av")
    fun statAv(@Body body: String): Observable<StatResult>

    @POST("/v1/stat/forward")
    fun statShare(@Body body: String): Observable<StatResult>

    @POST("/v1/stat/his")
    fun statHis(@Body body: String,@Query("guid") guid: String): Observable<StatResult>

    @POST("/v1/stat/di")
    fun statUv(@Body body: String): Observable<StatUVResult>
}
