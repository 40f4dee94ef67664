/*
 * Logs each auth response on the token-check path, then replaces it with the fixed value 0.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.functions.Func1

internal val AuthLogFunc: Func1<LTAuthResp?, Int> = Func1<LTAuthResp?, Int> { authResp: LTAuthResp? ->
    Logger.log("LeTingRepository", "requestTokenIfInvalid() auth $authResp")
    0
}
