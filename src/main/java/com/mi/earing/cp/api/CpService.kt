package com.mi.earing.cp.api

import com.mi.earing.cp.data.GetAudioResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/** The app server's play URL of an audio of its own. */
interface CpService {
    @GET("/v1/play/audio")
    fun playAudio(@Query("id") id: String): Observable<GetAudioResp>
}
