/*
 * Writes loaded history positions, keyed by item id, into the list's items and returns the triple
 * it was built with.
 */
package com.mi.earing.player.manager

import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.ProgressState

internal class HistoryPositionApplier(
    private val playList: List<PlayInfo>,
    private val result: Triple<PlayInfo, List<PlayInfo>, Int>
) :
    rx.functions.Func1<Map<String, ProgressState>, Triple<PlayInfo, List<PlayInfo>, Int>> {
    override fun call(history: Map<String, ProgressState>): Triple<PlayInfo, List<PlayInfo>, Int> {
        for (item in playList) {
            // An item with no record is set to 0 and does not keep an older position.
            item.historyPos = history[item.id]?.position ?: 0
        }
        return result
    }
}
