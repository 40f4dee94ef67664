/*
 * Retrofit endpoint that fetches one audio item's detail, keyed by the adid query parameter.
 */
package com.mi.earing.audioplay.api

import com.mi.earing.audioplay.data.AduioPlayResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface AudioDetailApi {
    @GET("/v1/audio/detail")
    fun fetchDetail(@Query("adid")adid:Int): Observable<AduioPlayResp>
}
