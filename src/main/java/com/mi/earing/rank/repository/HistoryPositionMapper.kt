/*
 * Copies each item's saved playback position from a map keyed by item id onto the item, then
 * returns the original response whose contents it has just mutated.
 */
package com.mi.earing.rank.repository

import com.mi.earing.player.manager.model.ProgressState
import com.mi.earing.rank.data.RankAudiosBean
import com.mi.earing.rank.data.RankAudiosListResp
import rx.functions.Func1

internal class HistoryPositionMapper(
        private val contents: List<RankAudiosBean>,
        private val resp: RankAudiosListResp
) : Func1<Map<String, ProgressState>, RankAudiosListResp> {
    override fun call(map: Map<String, ProgressState>): RankAudiosListResp {
        contents.forEach {
            val pState = map[it.id]
            // An item with no entry in the map gets 0, so a never-played item starts from the
            // beginning.
            it.historyPos = pState?.position ?: 0
        }
        return resp
    }
}
