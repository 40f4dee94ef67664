/*
 * Copies saved play positions from a progress map keyed by item id into the given beans, changing
 * them in place, and then returns the enclosing response as received.
 */
package com.mi.earing.home.feed

import com.mi.earing.player.manager.model.ProgressState
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal class PlayHistoryMerger(
    private val items: List<HomePlayBean>,
    private val response: HomePlayResp
) : Func1<Map<String, ProgressState>, HomePlayResp> {

    override fun call(progressMap: Map<String, ProgressState>): HomePlayResp {
        for (bean in items) {
            val progress = progressMap[bean.id]
            // An id with no entry in the map gives 0. For example, an item whose id was never
            // played gets historyPos 0.
            bean.historyPos = progress?.position ?: 0
        }
        return response
    }
}
