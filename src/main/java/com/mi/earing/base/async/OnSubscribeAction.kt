/*
 * Runs the action once per subscription and never signals the subscriber itself.
 */
package com.mi.earing.base.async

import rx.Observable
import rx.Subscriber

class OnSubscribeAction <T>(private val action: () -> Unit) : Observable.OnSubscribe<T>{
   override fun call(subscriber: Subscriber<in T>?) {
       action()
   }
}
