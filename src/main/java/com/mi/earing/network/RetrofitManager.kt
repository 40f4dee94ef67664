/*
 * Builds one shared Retrofit instance and hands out service proxies from it. init must run before
 * create, because create reads the lateinit retrofit field and throws if it is unset. Calling init
 * again replaces the instance, and proxies made earlier stay bound to the old one. OkHttp runs
 * application interceptors in the order they were added, so each interceptor wraps the ones added
 * after it.
 */
package com.mi.earing.network

import android.app.Application
import com.mi.earing.debug.DebugClientConfigurator
import com.mi.earing.network.interceptor.AuthHeaderInterceptor
import com.mi.earing.network.interceptor.CustomHttpLoggingInterceptor
import com.mi.earing.network.interceptor.ErrorHandleInterceptor
import com.mi.earing.network.json.JsonConverterFactory
import com.mi.earing.server.config.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {
    const val TAG = "NetWork"
    private lateinit var retrofit: Retrofit

    fun init(application: Application) {
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(application))
            .addInterceptor(ErrorHandleInterceptor(application.applicationContext))

        DebugClientConfigurator.configureClient(clientBuilder)

        val logging = CustomHttpLoggingInterceptor()
        logging.level = CustomHttpLoggingInterceptor.Level.BODY
        // This interceptor is added after whatever the debug configurator adds, so it runs
        // innermost and sees the request after the auth and error interceptors have passed it on.
        clientBuilder
            .addInterceptor(logging)

        val client = clientBuilder
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(ServerConfig.currentServerUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
