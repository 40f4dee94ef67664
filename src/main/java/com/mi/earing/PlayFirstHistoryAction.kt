/*
 * With no saved bundle and a nonempty list, passes the first history item to initHistory, routing
 * success to HistoryUpdateAction and errors to PlayErrorAction.
 */
package com.mi.earing

import android.os.Bundle
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.manager.PlayerManager
import rx.functions.Action1

internal class PlayFirstHistoryAction(private val bundle: Bundle?) : Action1<List<HistoryItem>> {
    override fun call(historyItems: List<HistoryItem>) {
        if (bundle == null && !historyItems.isEmpty()) {
            PlayerManager.obtain().initHistory(historyItems[0])?.subscribe(HistoryUpdateAction, PlayErrorAction)
        }
    }
}
