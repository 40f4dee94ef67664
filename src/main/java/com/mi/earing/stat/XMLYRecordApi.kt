package com.mi.earing.stat

import java.util.HashMap

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

import rx.Observable

/**
 * params must already be the full signed map from XMLYEvent.sendRecord, including sig. The url is
 * the setting KEY_URL, the collector's own URL by default.
 */
interface XMLYRecordApi {
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST
    fun trackBatchRecords(@Url url: String, @QueryMap params: HashMap<String, String>): Observable<XMLYRecordResp>

    companion object {
        const val KEY_URL = "xmly_record_url"
        const val URL = "https://api.ximalaya.com/openapi-collector-app/track_batch_records"
    }
}
