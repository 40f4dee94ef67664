/*
 * Runs getLatestProgress when subscribed; it never emits, completes or signals an error itself.
 */
package com.mi.earing.player.manager

import rx.Observable
import rx.Subscriber

object RecordSyncOnSubscribe : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>?) {
        AllHistoryRecordManager.getInstance().getLatestProgress()
    }
}
