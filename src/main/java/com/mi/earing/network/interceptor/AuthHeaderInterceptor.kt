/*
 * Rewrites each outgoing OkHttp request to carry the common parameters from DeviceInfoFacade,
 * asking for the signed form when the request has the header "Signature: true". Only requests to
 * the current server or the upload host are changed. For them, every entry except "token" is
 * appended as a query parameter, and the token goes into the Cookie header. All other requests
 * proceed with their URL and headers untouched.
 */
package com.mi.earing.network.interceptor

import android.content.Context
import android.text.TextUtils
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.server.config.ServerConfig
import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.Response
import java.util.LinkedHashMap

class AuthHeaderInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        var request = chain.request()
        Timber.d("header:" + request.header("Signature"))
        // Only the exact value "true" asks for signing, and the marker header itself stays on the
        // forwarded request.
        val needSignature = request.header("Signature") == "true"
        val cookie = request.header("Cookie")
        val commonParams = DeviceInfoFacade.getCommonParams(context, needSignature)
        val url = request.url()
        var tempBuilder = url.newBuilder()
        val token = commonParams["token"]
        val headers = request.url().toString()
        // Only requests to the app's own server or upload host get the common query parameters (the token goes into the cookie instead)
        val isAppServer = headers.contains(ServerConfig.currentServerUrl, true) || request.url().toString().contains(ServerConfig.uploadUrl, true)
        if (isAppServer) {
            val newCommonParams = LinkedHashMap<String, String>()
            for ((key, value) in commonParams) {
                if (key != "token") {
                    newCommonParams[key] = value
                }
            }
            for ((key, value) in newCommonParams) {
                // addQueryParameter appends rather than replaces, so a key already present in the
                // URL ends up there twice.
                tempBuilder = tempBuilder.addQueryParameter(key, value)
            }
        }
        val newUrl = tempBuilder.build()
        val newBuilder = request.newBuilder()
        val newRequestBuilder = newBuilder.url(newUrl)
        if (isAppServer && !TextUtils.isEmpty(token) && token != null && !token.contains("TOKEN")) {
            if (TextUtils.isEmpty(cookie)) {
                newRequestBuilder.header("Cookie", "ear-fm_serviceToken=$token")
            } else {
                // The Cookie header is replaced with the token first, so an existing "a=b" becomes
                // "ear-fm_serviceToken=T;a=b", with no space after the semicolon.
                newRequestBuilder.header("Cookie", "ear-fm_serviceToken=$token;$cookie")
            }
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
