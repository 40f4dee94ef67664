package com.mi.earing.leting

import rx.Observable
import rx.functions.Func1

// Token失效时重新鉴权后重试
internal val RetryNotificationFunc: Func1<Observable<out Throwable>, Observable<Int>> =
    Func1<Observable<out Throwable>, Observable<Int>> { observable -> observable.flatMap(TokenRetryFunc) }
