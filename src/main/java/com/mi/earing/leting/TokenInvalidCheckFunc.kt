/*
 * Passes responses through unchanged, but throws LTInvalidTokenException for an LTBaseResp that
 * reports an invalid token, so the retryWhen that follows can re-authenticate.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.functions.Func1

internal val TokenInvalidCheckFunc: Func1<Any?, Any?> = Func1<Any?, Any?> { resp: Any? ->
    if (resp is LTBaseResp<*> && resp.tokenInvalid()) {
        Logger.log("LeTingRepository", "flashTokenRetry LTInvalidTokenException")
        throw LTInvalidTokenException()
    }
    resp
}
