/*
 * Emits a single 0 and completes. In silent mode it first stores the current time in milliseconds
 * under UpdateManager's cancel-time key in default preferences.
 */
package com.mi.earing.update

import org.jetbrains.anko.defaultSharedPreferences
import rx.Observable
import rx.Subscriber

class SaveCheckTimeSubscriber(private val task: CheckUpdateClickListener) : Observable.OnSubscribe<Int> {
    override fun call(subscriber: Subscriber<in Int>) {
        with(task) {
            if (silent) {
                val edit = context.defaultSharedPreferences.edit()
                val time = System.currentTimeMillis()
                edit.putLong(UpdateManager.getCancelTimeKey(), time)
                edit.apply()
            }
            subscriber.onNext(0)
            subscriber.onCompleted()
        }
    }
}
