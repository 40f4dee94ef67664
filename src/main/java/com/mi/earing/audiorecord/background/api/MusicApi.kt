/*
 * Declares the Retrofit GET endpoint for the background sound list, returning the parsed response
 * as an RxJava Observable.
 */
package com.mi.earing.audiorecord.background.api

import com.mi.earing.audiorecord.background.data.BackgroundMusicResp
import retrofit2.http.GET
import rx.Observable

interface MusicApi {
    @GET("/v1/back/sounds")
    fun fetchBackgroundMusic(): Observable<BackgroundMusicResp>
}
