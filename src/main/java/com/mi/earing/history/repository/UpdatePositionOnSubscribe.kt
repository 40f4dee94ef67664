/*
 * Writes a new playback position and the current time for one audio id, then completes without
 * emitting; a missing id is not inserted here.
 */
package com.mi.earing.history.repository

import rx.Observable
import rx.Subscriber

class UpdatePositionOnSubscribe(
        private val repository: HistoryRepository,
        private val audioId: String, private val position: Int
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        repository.historyDao.updatePosition(audioId, position, System.currentTimeMillis())
        subscriber.onCompleted()
    }

}
