package com.mi.earing.audiorecord.background.api

import com.mi.earing.audiorecord.background.data.BackgroundMusicResp
import retrofit2.b.f_2
import rx.la

/**
 * Retrofit service for the background sound list, built through RetrofitManager.create.
 */
interface MusicApi {
    @f_2("/v1/back/sounds")
    fun fetchBackgroundMusic(): la<BackgroundMusicResp>
}
