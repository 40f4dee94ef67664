/*
 * Pass-through mapper that logs each audio id with its ProgressState under the
 * AllHistoryRecordManager tag, then returns the same map.
 */
package com.mi.earing.player.manager

import com.mi.earing.base.log.Logger
import com.mi.earing.player.manager.model.ProgressState
import rx.functions.Func1

object RecordMapLogger : Func1<Map<String, ProgressState>, Map<String, ProgressState>> {
    override fun call(t: Map<String, ProgressState>?): Map<String, ProgressState> {
        if(t != null){

            // Only logs each entry; the map itself is never changed.
            for (entry in t!!.entries) {
                var audioId = entry.key
                var progressRecord = entry.value
                Logger.d("AllHistoryRecordManager", "loadHistoryRecordInList() : t =" + audioId + "| u =" + progressRecord)


            }
        }
       return t as Map<String, ProgressState>
    }
}
