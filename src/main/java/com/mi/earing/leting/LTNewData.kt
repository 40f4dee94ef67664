package com.mi.earing.leting

import android.support.annotation.Keep
import com.mi.earing.recommend.data.HomePlayBean

/** The data of a LeTing news answer: one page of news items. */
@Keep
class LTNewData {
    var data: List<LTNewItem?>? = null
}

/** A LeTing news item; it plays as an item of cp "lt", its sid asked for its play URL. */
@Keep
class LTNewItem {
    var sid: String = ""
    var title: String = ""
    var catalog_id: String = ""
    var duration: Int = 0

    fun buildHomePlayBean(): HomePlayBean = HomePlayBean().also {
        it.id = sid
        it.name = title
        it.seconds = duration
        it.cp_name = "lt"
    }
}
