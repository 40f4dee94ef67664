/*
 * Declares a Retrofit GET for one page of a topic, sending page and tid as query parameters.
 */
package com.mi.earing.topic.api

import com.mi.earing.topic.bean.TopicHomeResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface TopicApi {

    @GET("/v1/topic")
    fun getTopicHome(
        @Query("page") page: Int,
        @Query("tid") tid: String
    ): Observable<TopicHomeResp>
}
