/*
 * Keeps one shared instance, created lazily under a lock, that loads audio detail over the network
 * and publishes it through audioLiveData. requestAudioData builds the call with fetchAudio,
 * applies the io() transformer and subscribes. The success handler posts the response as is, and
 * the error handler logs and posts an empty AduioPlayResp, so observers get a value for each
 * request.
 */
package com.mi.earing.audioplay.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.audioplay.api.AudioDetailApi
import com.mi.earing.audioplay.data.AduioPlayResp
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager
import rx.Observable

@Suppress("MemberVisibilityCanPrivate")
class AudioPlayRepository {
    companion object {
        private const val TAG = "AudioPlayRepository"
        @Volatile
        private var instance: AudioPlayRepository? = null

        // Lazily creates the shared instance with double-checked locking
        fun getInstance(): AudioPlayRepository =
                instance ?: synchronized(this) {
                    instance ?: AudioPlayRepository().also { instance = it }
                }
    }

    var audioLiveData = MutableLiveData<AduioPlayResp>()
        private set

    fun requestAudioData(audioId:Int){
        fetchAudio(audioId).compose(io()).subscribe(AudioDataSuccessHandler(this), AudioDataErrorHandler(this))
    }

    fun fetchAudio(audioId:Int): Observable<AduioPlayResp> = RetrofitManager.create(AudioDetailApi::class.java).fetchDetail(audioId)
}
