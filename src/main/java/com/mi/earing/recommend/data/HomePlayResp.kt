package com.mi.earing.recommend.data

import android.support.annotation.Keep
import com.mi.earing.network.BaseResp

/**
 * One page of a home feed or play recommendation list. requestCurrentPage marks an answer that
 * was asked for the page already shown, not the next one.
 */
@Keep
class HomePlayResp : BaseResp<HomePlayData>() {
    var requestCurrentPage: Boolean = false
}

/** contents starts as an empty mutable list, which LTNewResp fills with the news items. */
@Keep
class HomePlayData {
    var page: Int = 0
    var has_next: Boolean = false
    var contents: List<HomePlayBean>? = ArrayList()
}
