/*
 * Fetches the background music list over the network and reports the result through one LiveData
 * that observers keep across requests. requestBackgroundMusicData sends the call through io() and
 * publishes either the response or, on error, an empty response, so observers must handle empty
 * content.
 */
package com.mi.earing.audiorecord.background.repository

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.audiorecord.background.api.MusicApi
import com.mi.earing.audiorecord.background.data.BackgroundMusicResp
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.network.RetrofitManager

class BackgroudMusicRepository() {
    companion object {
        private const val TAG = "BackgroudMusicRepository"
    }

    /**
     * One LiveData per repository; each request overwrites its value rather than creating a new
     * one.
     */
    private val liveResp: MutableLiveData<BackgroundMusicResp> = MutableLiveData()

    fun getBackgroudMusicResp(): MutableLiveData<BackgroundMusicResp> {
        return liveResp
    }

    /**
     * The subscription is not kept, so a second call starts another request, and whichever
     * finishes last sets the value.
     */
    fun requestBackgroundMusicData() {
        RetrofitManager.create(MusicApi::class.java).fetchBackgroundMusic().compose(io()).subscribe({ resp ->
            liveResp.setValue(resp)
        }, {
            Logger.logError(TAG, it)
            // Publish an empty response so observers are still notified on failure
            liveResp.setValue(BackgroundMusicResp())
        })

    }
}
