/*
 * Copies saved playback positions onto recommend items in place. Each item's historyPos becomes
 * the position stored under its id, or 0 if there is none: an entry with position 1200 gives 1200,
 * and no entry gives 0. It returns the same response object.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.player.manager.model.ProgressState
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

class HistoryPosMapper(private val resultList:List<HomePlayBean>,
                                private val result:HomePlayResp): Func1<Map<String, ProgressState>, HomePlayResp>
{
    override fun call(historyRecord: Map<String, ProgressState>): HomePlayResp {
        // Matching: find history in resultList, set historyPos
        resultList.forEach {
            var myHistory = historyRecord[it.id]
            it.historyPos = myHistory?.position ?: 0
        }
        return result
    }
}
