/*
 * OkHttp interceptor that adds logid, token and uid headers to requests whose URL starts with the
 * repository's base URL; every other request passes through unchanged.
 */
package com.mi.earing.leting

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class LeTingAuthInterceptor(val context: Context) : Interceptor {

    private fun addAuthParams(chain: Interceptor.Chain) : Response? {
        var request = chain.request()

        val originalUrl = request.url().toString()
        // The prefix match ignores case, and a null return makes intercept send the untouched
        // request.
        if (originalUrl.startsWith(LeTingRepository.baseUrl(), true)) {

            val newRequestBuilder = request.newBuilder()

            // Add LogId
            newRequestBuilder.addHeader("logid", LeTingSession.generateLogId())

            // Add Token
            val token = LeTingSession.getToken()
            // A blank or missing token, like a blank device id below, leaves its header out
            // instead of sending an empty value.
            if (!token.isNullOrBlank()) newRequestBuilder.addHeader("token", token)

            // Add Device Id
            val deviceId = LeTingSession.getDeviceId()
            if (deviceId.isNotBlank()) newRequestBuilder.addHeader("uid", deviceId)

            return chain.proceed(newRequestBuilder.build())
        } else {
            return null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = addAuthParams(chain)
        // The chain proceeds exactly once, with either the augmented request or the original one.
        return response ?: chain.proceed(chain.request())
    }

}
