/*
 * Converts an LTNewResp into a HomePlayResp only by calling buildHeadLineListResult on it, adding
 * nothing else.
 */
package com.mi.earing.home.feed

import com.mi.earing.leting.LTNewResp
import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

internal object HeadLineResultMapperAlt : Func1<LTNewResp, HomePlayResp> {
    override fun call(response: LTNewResp): HomePlayResp {
        return response.buildHeadLineListResult()
    }
}
