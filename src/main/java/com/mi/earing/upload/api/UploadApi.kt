/*
 * Declares the Retrofit endpoints to upload an audio file, check upload info and update audio
 * info. Each one posts a caller-built request body and returns an Rx Observable of the typed
 * response.
 */
package com.mi.earing.upload.api

import com.mi.earing.upload.data.UpdateResp
import com.mi.earing.upload.data.UploadCheckResp
import com.mi.earing.upload.data.UploadMp3Resp
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface UploadApi {
    @POST("/mifm/upload/audio/upload")
    fun uploadMp3(@Body body: RequestBody): Observable<UploadMp3Resp>

    @POST("/mifm/upload/audio/check")
    fun checkUpload(@Body body: RequestBody): Observable<UploadCheckResp>

    @POST("/mifm/upload/audio/update")
    fun updateAudioInfo(@Body body: RequestBody): Observable<UpdateResp>

}
