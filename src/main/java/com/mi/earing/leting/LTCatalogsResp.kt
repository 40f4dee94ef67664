/*
 * Converts a successful catalog response into tabs, calling toTab on each catalog item in order.
 */
package com.mi.earing.leting

import android.support.annotation.Keep
import com.mi.earing.home.common.data.SubTag

@Keep
class LTCatalogsResp : LTBaseResp<ArrayList<Catalogs>>() {
    fun toTags(): List<SubTag>? {
        if (success()) {
            data?.let {
                val tabs = ArrayList<SubTag>(it.size)
                it.forEach { item ->
                    tabs.add(item.toTab())
                }
                return tabs
            }
        }
        // Null when the response is not a success or carries no data.
        return null
    }
}
