package com.mi.earing.leting

import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.Utils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/**
 * LeTing's API. Each call first makes sure a token is held (auth when none is), and a token-invalid
 * answer leads to a new auth and one more try. The base is the setting KEY_BASE_URL, LeTing's own
 * host by default.
 */
class LeTingRepository private constructor() {

    val leTingService: LeTingService = Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(OkHttpClient.Builder().addInterceptor(LeTingAuthInterceptor(Utils.getApp())).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(LeTingService::class.java)

    /** Auth, keeping the token the answer carries. */
    fun auth(): Observable<LTAuthResp> = leTingService.auth().doOnNext { resp ->
        if (resp.success()) LeTingSession.setToken(resp.data?.token)
    }

    fun getUrlBySid(sid: String): Observable<LTUrlResp> = withToken(leTingService.getUrlBySid(sid))

    fun getCatalogs(): Observable<LTCatalogsResp> = withToken(leTingService.getCatalogs())

    /** The recommended news (the home news tab). */
    fun newsRec(): Observable<LTNewResp> = withToken(leTingService.newsRec())

    /** The news of one catalog (a news sub-tag). */
    fun getChannel2(catalogId: String): Observable<LTNewResp> = withToken(leTingService.getChannel(catalogId))

    @Suppress("UNCHECKED_CAST")
    private fun <T> withToken(request: Observable<T>): Observable<T> =
            (request as Observable<Any?>).compose(RetryOnTokenInvalidTransformer).compose(IoSchedulerTransformer) as Observable<T>

    companion object {
        const val KEY_BASE_URL = "leting_base_url"
        const val DEFAULT_BASE_URL = "https://app.leting.io/"

        @JvmField
        val instance = LeTingRepository()

        @JvmStatic
        fun getInstance(): LeTingRepository = instance

        @JvmStatic
        fun getApi(): LeTingRepository = instance

        @JvmStatic
        fun baseUrl(): String = PreferenceHelper.getString(KEY_BASE_URL, DEFAULT_BASE_URL)

        /** Emits once a token is held, after an auth when none was. */
        @JvmStatic
        fun requestTokenIfInvalid(): Observable<Int> = Observable.just(0).flatMap(TokenCheckRetryFunc)

        @JvmStatic
        fun observeScheduler(): Scheduler = AndroidSchedulers.mainThread()
    }
}
