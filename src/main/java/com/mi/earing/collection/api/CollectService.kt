/*
 * Retrofit interface for the collection endpoints. Each call returns an RxJava 1 Observable that
 * makes the request when subscribed. The leading "/" makes every path resolve from the base URL's
 * host.
 */
package com.mi.earing.collection.api

import com.mi.earing.collection.data.CollectId
import com.mi.earing.collection.data.CollectResp
import com.mi.earing.collection.data.CollectResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Collecting audios: the list, collect, uncollect and one audio's status.
 */
interface CollectService {
    @GET("/v1/collection/collectList")
    fun collectList(): Observable<CollectResult>

    /**
     * collect sends the id as a request body holding an Int, whereas unCollect and
     * getCollectStatus send it as a String query parameter.
     */
    @POST("/v1/collection/collect")
    fun collect(@Body collectId: CollectId): Observable<CollectResp>

    @POST("/v1/collection/unCollect")
    fun unCollect(@Query("id") id: String): Observable<CollectResp>

    @GET("/v1/collection/getCollectStatus")
    fun getCollectStatus(@Query("id") id: String): Observable<CollectResp>
}
