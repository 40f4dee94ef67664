package com.mi.earing.stat

import java.util.HashMap

import retrofit2.b.k
import retrofit2.b.o
import retrofit2.b.u

import rx.la

/**
 * params must already be the full signed map from XMLYEvent.sendRecord, including sig.
 */
interface XMLYRecordApi {
    @k("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @o("https://api.ximalaya.com/openapi-collector-app/track_batch_records")
    fun trackBatchRecords(@u params: HashMap<String, String>): la<XMLYRecordResp>
}
