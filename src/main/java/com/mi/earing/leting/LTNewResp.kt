/*
 * Maps a news response into a HomePlayResp by translating its code and appending a home play bean
 * for each non-null item.
 */
package com.mi.earing.leting

import android.support.annotation.Keep
import com.mi.earing.recommend.data.HomePlayData
import com.mi.earing.recommend.data.HomePlayResp

@Keep
class LTNewResp : LTBaseResp<LTNewData>() {
    fun buildHeadLineListResult(): HomePlayResp {
        val homePlayResp = HomePlayResp()
        homePlayResp.code = translateToOurCode()
        val ltData = data
        if (ltData != null) {
            homePlayResp.data = HomePlayData()
            // has_next starts false and becomes true only when the inner list has at least one
            // entry, even if every entry is null.
            homePlayResp.data?.has_next = false
            ltData.data?.let {
                for (i in 0..it.size - 1) {
                    val ltResp = it[i]
                    ltResp?.let {
                        // Items are appended only when contents exists and is a mutable list.
                        homePlayResp.data?.contents?.let { contents ->
                            if (contents is MutableList) contents.add(ltResp.buildHomePlayBean())
                        }
                    }
                }
                if (it.isNotEmpty()) homePlayResp.data?.has_next = true
            }
        }
        return homePlayResp
    }
}
