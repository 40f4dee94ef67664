/*
 * Retrofit declaration of GET /v1/home; null parameters are omitted from the query, so callers
 * send either c or t.
 */
package com.mi.earing.home.recommend.api

import com.mi.earing.recommend.data.HomePlayResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface HomeRecommendApi {
    @GET("/v1/home")
    fun home(@Query("c") c: Int? = 0, @Query("page") page: Int? = null, @Query("t") t: String? = null, @Query("likes") likes: String? = null): Observable<HomePlayResp>
}
