/*
 * Forwards each HTTP log message to OkHttp's Platform logger at level 4, with no throwable.
 */
package com.mi.earing.network.interceptor

import okhttp3.internal.platform.Platform

internal class PlatformHttpLogger : CustomHttpLoggingInterceptor.HttpLogger {
    override fun log(message: String) {
        Platform.get().log(4, message, null)
    }
}
