/*
 * Declares one GET call that checks follow status for a tid and emits a FollowStatus.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.FollowStatus
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface FollowService {

    @GET("/v1/ugc/check/follow")
    fun checkFollow(@Query("tid")tid: String) : Observable<FollowStatus>
}
