/*
 * Turns token-invalid responses into errors and resubscribes after re-auth through
 * RetryNotificationFunc, while other errors propagate.
 */
package com.mi.earing.leting

import rx.Observable

internal val RetryOnTokenInvalidTransformer: Observable.Transformer<Any?, Any?> = object : Observable.Transformer<Any?, Any?> {
    override fun call(source: Observable<Any?>): Observable<Any?> {
        return source.map(TokenInvalidCheckFunc).retryWhen(RetryNotificationFunc)
    }
}
