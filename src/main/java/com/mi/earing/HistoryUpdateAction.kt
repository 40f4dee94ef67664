/*
 * Rx success callback that ignores the history item and posts a HistoryPlayStartedEvent.
 */
package com.mi.earing

import com.mi.earing.events.HistoryPlayStartedEvent
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.bus.EventPoster
import rx.functions.Action1

internal object HistoryUpdateAction : Action1<HistoryItem> {
    override fun call(historyItem: HistoryItem) {
        EventPoster.post(HistoryPlayStartedEvent())
    }
}
