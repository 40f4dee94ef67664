/*
 * runAsync runs body through the io() transformer under an error-logging subscriber, runCatching
 * logs any Exception from body instead of throwing it, and runOnMain posts body to the main
 * thread's queue.
 */
package com.mi.earing.base.async

import android.os.Handler
import android.os.Looper
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import rx.Observable

fun runAsync(body : ()->Unit){
     Observable.create(OnSubscribeAction<Boolean>(body))
         .compose(io())
         .subscribe(ErrorLoggingSubscriber())
}

fun runCatching(body : ()->Unit){
    try {
        body()
    }catch ( e : Exception){
       Logger.logError("tryCatch", e)
    }
}

fun runOnMain(body : ()->Unit){
    Handler(Looper.getMainLooper()).post(RunnableAction(body))
}
