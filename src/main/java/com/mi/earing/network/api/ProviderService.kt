/*
 * Declares one GET that looks up a provider by uploader_id and emits a ProviderResp.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.ProviderResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface ProviderService {
    @GET("/v1/audio/provider")
    fun getProvider(@Query("uploader_id") uploaderId: String): Observable<ProviderResp>
}
