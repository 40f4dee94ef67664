/*
 * Declares a Retrofit GET endpoint that fetches audio playback data by id as an RxJava Observable.
 */
package com.mi.earing.api

import com.mi.earing.cp.data.GetAudioResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface AudioPlayApi {

  @GET("/v1/play/audio")
  fun playAudio(@Query("id") id: String): Observable<GetAudioResp>

}
