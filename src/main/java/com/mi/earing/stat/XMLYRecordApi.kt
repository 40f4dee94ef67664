package com.mi.earing.stat

import java.util.HashMap

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

import rx.Observable

/**
 * params must already be the full signed map from XMLYEvent.sendRecord, including sig.
 */
interface XMLYRecordApi {
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("https://api.ximalaya.com/openapi-collector-app/track_batch_records")
    fun trackBatchRecords(@QueryMap params: HashMap<String, String>): Observable<XMLYRecordResp>
}
