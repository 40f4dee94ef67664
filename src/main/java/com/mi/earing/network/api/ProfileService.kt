/*
 * Declares profile calls. Two GETs share the AuthorAndAnchorModelResp result and differ only in
 * their query key, author or podcaster, and both also send next.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.suggest.request.ComplaintRequest
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface ProfileService {
    @GET("/v1/aggregation/author")
    fun getAuthorDetail(@Query("author") author: String,@Query("next") next: Int) : Observable<AuthorAndAnchorModelResp>

    @GET("/v1/aggregation/podcaster")
    fun getAnchorDetail(@Query("podcaster") podcaster: String,@Query("next") next: Int) : Observable<AuthorAndAnchorModelResp>

    /**
     * The ComplaintRequest body is serialized by the first converter factory registered in
     * RetrofitManager that accepts that type.
     */
    @POST("/v1/report")
    fun postComplaint(@Body request: ComplaintRequest): Observable<JSONObject>
}
