/*
 * Rx map step copying the captured history item's lastPosition into the emitted item's PlayInfo
 * historyPos, when present.
 */
package com.mi.earing.player.manager

import com.mi.earing.history.data.HistoryItem
import rx.functions.Func1

internal class HistoryPositionMapper(private val history: HistoryItem) : Func1<HistoryItem, HistoryItem> {

    override fun call(item: HistoryItem): HistoryItem {
        item.playInfo?.historyPos = history.lastPosition
        return item
    }
}
