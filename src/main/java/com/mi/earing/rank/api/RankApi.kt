/*
 * Declares the Retrofit endpoints for the rank tabs and for the paged audio and uploader rankings,
 * each returned as an RxJava Observable of the parsed response.
 */
package com.mi.earing.rank.api

import com.mi.earing.rank.data.RankAudiosListResp
import com.mi.earing.rank.data.RankTabResp
import com.mi.earing.rank.data.RankUploaderListResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface RankApi {

    @GET("/v1/rank/tabs")
    fun getTabs(): Observable<RankTabResp>

    /**
     * rtype selects the ranking and page the page number; both go out as query parameters.
     */
    @GET("/v1/rank/audios")
    fun getAudios(@Query("rtype") rtype: String, @Query("page") page: Int): Observable<RankAudiosListResp>

    @GET("/v1/rank/uploaders")
    fun getUploaders(@Query("rtype") rtype: String, @Query("page") page: Int): Observable<RankUploaderListResp>
}
