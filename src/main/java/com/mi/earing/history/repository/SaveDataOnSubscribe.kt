/*
 * Upserts one play-history row: a new audio id is inserted with its position, play info and
 * timestamp, then history is trimmed; a known id only gets its position and time updated.
 */
package com.mi.earing.history.repository

import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.PlayInfo
import rx.Observable
import rx.Subscriber

internal class SaveDataOnSubscribe(
        private val repository: HistoryRepository,
        private val audioId: String,
        private val position: Int,
        private val item: PlayInfo
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        if (repository.historyDao.getById(audioId).isEmpty()) {
            repository.historyDao.insert(HistoryItem().apply {
                id = audioId
                lastPosition = position
                playInfo = item
                lastUpdate = System.currentTimeMillis()
            })
            repository.clearData()
        } else {
            repository.historyDao.updatePosition(audioId, position,
                    System.currentTimeMillis())
        }
        // Recording the id here is what lets saveData skip repeated saves within 500 ms.
        repository.lastSavedId = audioId
        repository.loadData()
        repository.loadDataCount()
        // Emits true once per save; the refreshes above run asynchronously and may finish later.
        subscriber.onNext(true)
        subscriber.onCompleted()
    }

}
