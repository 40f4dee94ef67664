/*
 * Retrofit endpoint for the recommended play list; a null page leaves the page query parameter
 * out.
 */
package com.mi.earing.audioplay.api

import com.mi.earing.recommend.data.HomePlayResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface RecommendApi {
    @GET("/v1/play/recommend")
    fun fetchRecommend(@Query("c")c:Int, @Query("page")page:Int?): Observable<HomePlayResp>
}
